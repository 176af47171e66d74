package pl.talrovo.talrovo.login

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.presentation.views.login.LoginEditText

/** J1: what the launcher activity shows first. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun loginFormShowsTheSelectedServerAndALoggedInUserGoesToRegisterWork() {
        val server = TestSupport.startServer()
        try {
            // Set before the form is built so that the form prefills this server.
            Cfg.serverSelected = server.url()
            val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            assertEquals(server.url(), form.findViewById<LoginEditText>(R.id.server_edit_text)!!.getText())

            TestSupport.login(server)
            // A second launch with a stored session skips the form.
            val started = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val next = shadowOf(started).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // Forwarded with the register-work action, and the form finishes.
            assertEquals(MainActivity.ACTION_SHOW_REGISTER_WORK_PAGE, next.action)
            assertTrue(started.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aLoginFailingItsIntegrityCheckIsClearedAndTheFormShown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A token kept without the operator and the user id that a login stores with it
        context.getSharedPreferences("hr", Context.MODE_PRIVATE).edit().putString("token", "stale").commit()

        // At start, the lone token fails the check and is cleared, so the form stays and no
        // activity is started.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        assertEquals("", TestSupport.app().user().token)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_button)!!.visibility)
    }
}
