/*
 * Works as a property delegate over one boolean key in a private SharedPreferences file. It reads
 * Cfg.context on every access, returns defaultValue when the key is absent and writes with apply,
 * which persists asynchronously.
 */
package pl.talrovo.talrovo.domain.util

import android.content.Context
import pl.talrovo.talrovo.Cfg
import kotlin.reflect.KProperty

class SharedBoolPref(val file: String, val name: String, val defaultValue: Boolean = false) {
    private val context: Context
        get() = Cfg.context

    operator fun getValue(root: Any, property: KProperty<*>): Boolean {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(name, defaultValue)
    }

    operator fun setValue(root: Any, property: KProperty<*>, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(name, value)
            .apply()
    }
}
