package pl.talrovo.talrovo

import android.content.Context
import pl.talrovo.talrovo.domain.util.SharedBoolPref
import pl.talrovo.talrovo.domain.util.SharedStringPref
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

/**
 * Shared app settings; the delegated properties live in the "hr" preferences.
 */
object Cfg {
    // Set by TalroVoApplication.onCreate
    lateinit var context: Context

    const val serverDefault = "https://hr.talrovo.pl/"

    // Accepted by the login form although it is not a WEB_URL (no top-level domain)
    const val serverDebug = "http://localhost:8080/"

    // Retrofit's base URL: ServerInterceptor swaps it for the selected server
    const val serverTemplate = "http://server.template/"

    var serverSelected by SharedStringPref("hr", "server.selected")

    var showCollectLocationDialog by SharedBoolPref("hr", "show_collect_location_dialog", true)

    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    const val checkUnSentDelay = 30 * 60 * 1000L

    // A stored token without the user id or the operator saved at login is a broken login.
    fun shouldCleanLogin(context: Context): Boolean {
        val preferences = context.getSharedPreferences("hr", Context.MODE_PRIVATE)
        // Without a token there is no login, so nothing to clean.
        if (preferences.getString("token", "").isNullOrBlank()) return false
        // A getOperator failure counts the same as a missing operator.
        return preferences.getString("user_id", "").isNullOrBlank() ||
                runCatching { GlobalFunctions.getOperator(context) }.getOrNull() == null
    }

    object Flags {
        // Time (ms) before which the unsent work is not checked again
        var checkUnSent = 0L
    }
}
