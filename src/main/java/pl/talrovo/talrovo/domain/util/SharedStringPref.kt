/*
 * Works as a property delegate over one string key in a private SharedPreferences file, looked up
 * through Cfg.context on every access. A missing key reads as defaultValue. Writes use apply.
 */
package pl.talrovo.talrovo.domain.util

import android.content.Context
import pl.talrovo.talrovo.Cfg
import kotlin.reflect.KProperty

class SharedStringPref(val file: String, val name: String, val defaultValue: String? = null) {
    private val context: Context
        get() = Cfg.context

    operator fun getValue(root: Any, property: KProperty<*>): String? {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(name, defaultValue)
    }

    operator fun setValue(root: Any, property: KProperty<*>, value: String?) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE)
            .edit()
            .putString(name, value)
            .apply()
    }
}
