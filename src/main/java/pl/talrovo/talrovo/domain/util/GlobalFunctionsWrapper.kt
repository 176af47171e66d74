/*
 * Holds a Context given at construction and forwards each call to the static GlobalFunctions
 * helpers with it. Callers therefore need no context of their own, and no logic is added.
 */
package pl.talrovo.talrovo.domain.util

import android.content.Context
import pl.talrovo.talrovo.model.api.Operator
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

class GlobalFunctionsWrapper(val context: Context) {
    fun clearSharedPreferences() {
        GlobalFunctions.clearSharedPreferences(context)
    }

    fun setOperator(operator: Operator) {
        GlobalFunctions.setOperator(context, operator)
    }

    fun setServer(server: String) {
        GlobalFunctions.setServer(context, server)
    }

    fun getOperator(): Operator? {
        return GlobalFunctions.getOperator(context)
    }

    fun getPhoneId(): String {
        return GlobalFunctions.getPhoneId(context)
    }
}
