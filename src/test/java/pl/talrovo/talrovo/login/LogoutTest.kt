package pl.talrovo.talrovo.login

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.NavGraphDirections
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.registerwork.WorkScreens
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

/** J4: logout from the settings page, or after a 401 on the register-work page, ends the session. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @Test
    fun settingsLogoutClearsTheSessionDeletesTheFirebaseTokenAndShowsTheLoginForm() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val server = TestSupport.startServer()
        try {
            // Set before the login. The test then waits until the server holds a Firebase token.
            GlobalFunctions.setPhoneId(context, "device-1")
            val main = Robolectric.buildActivity(MainActivity::class.java,
                shadowOf(TestSupport.login(server)).nextStartedActivity).setup().get()
            (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController.navigate(NavGraphDirections.toSettingsPage())
            // Logout is clicked only once the token is registered and the settings view exists.
            TestSupport.waitUntil { server.firebaseTokens().isNotEmpty() && main.findViewById<View>(R.id.logout) != null }
            // A panel cookie that the logout must remove.
            CookieManager.getInstance().setCookie(server.url(), "HRSESSID=panel")

            main.findViewById<View>(R.id.logout)!!.performClick()
            // Logout completes asynchronously: the server token is deleted and the operator is
            // cleared.
            TestSupport.waitUntil { server.firebaseTokens().isEmpty() && GlobalFunctions.getOperator(context) == null }

            val userService = TestSupport.app().user()
            // The tokens are cleared to empty strings, not null.
            assertEquals("", userService.token)
            assertEquals("", userService.tokenRefresh)
            assertNull(CookieManager.getInstance().getCookie(server.url()))
            // Logout also stops the work journal service.
            assertEquals(WorkJournalService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
            val next = shadowOf(main).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            assertTrue(main.isFinishing)
            val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
            // With the session cleared, the login form stays instead of forwarding to
            // MainActivity.
            assertNull(shadowOf(login).nextStartedActivity)
            assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_button)!!.visibility)
        } finally {
            server.stop()
        }
    }

    @Test
    fun unauthorizedOnTheRegisterWorkPageLogsOut() {
        val server = TestSupport.startServer()
        try {
            TestSupport.login(server)
            val userService = TestSupport.app().user()
            userService.token = "revoked"
            userService.tokenRefresh = "revoked"

            val main = WorkScreens.openRegisterWork()
            // The 401 logs out and finishes MainActivity.
            TestSupport.waitUntil { main.isFinishing }

            assertEquals("", userService.token)
            assertEquals(WorkJournalService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        } finally {
            server.stop()
        }
    }
}
