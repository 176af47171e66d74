package pl.talrovo.talrovo

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.talrovo.hrserver.HrServer
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.presentation.views.login.LoginEditText
import pl.talrovo.talrovo.webview.fragments.WebViewAutologin

/** Shared test steps: the HR server stand-in, the app's singletons, logging in through the form, waiting. */
object TestSupport {
    const val EMAIL = "anna.nowak@talrovo.example"
    const val PASSWORD = "haslo123"

    /**
     * Short lifetimes let tests wait until a token has expired.
     */
    fun startServer(tokenLifetimeSeconds: Long = 3600): HrServer = HrServer.start(0, tokenLifetimeSeconds)

    /** The real singleton graph of this test's application (HrApi, UserService). */
    fun app(): WebViewAutologin.RestEntryPoint = EntryPointAccessors.fromApplication(
        ApplicationProvider.getApplicationContext<Application>(), WebViewAutologin.RestEntryPoint::class.java
    )

    /** Idles the main looper until [condition] holds; fails after [seconds]. */
    fun waitUntil(seconds: Long = 15, condition: () -> Boolean) {
        // A real-time deadline. The default of 15 s gives end = now + 15 000 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met within $seconds s" }
            // Runs the posted main-thread work, and the sleep gives background threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Fills the launcher's login form as a user does and taps the login button. */
    fun submitLogin(server: String, email: String = EMAIL, password: String = PASSWORD): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<LoginEditText>(R.id.email_edit_text)!!.setText(email)
        activity.findViewById<LoginEditText>(R.id.password_edit_text)!!.setText(password)
        activity.findViewById<LoginEditText>(R.id.server_edit_text)!!.setText(server)
        // Returns without waiting, so callers poll for the outcome with waitUntil.
        activity.findViewById<android.view.View>(R.id.login_button)!!.performClick()
        return activity
    }

    /** Logs in through the form and waits until the app opens MainActivity. */
    fun login(server: HrServer, email: String = EMAIL, password: String = PASSWORD): LoginActivity =
        submitLogin(server.url(), email, password).also { activity -> waitUntil { activity.isFinishing } }

    /** The app's Room database as Hilt injects it (read from a WorkJournalService's injected field). */
    fun db(): TalroVoDatabase = Robolectric.buildService(WorkJournalService::class.java).create().get().db
}
