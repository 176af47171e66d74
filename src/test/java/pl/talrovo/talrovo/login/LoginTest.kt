package pl.talrovo.talrovo.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.TestSupport.EMAIL
import pl.talrovo.talrovo.TestSupport.PASSWORD
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.views.login.LoginEditText
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

/** J2: logging in through the form against the HR stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun goodCredentialsKeepTheSessionClearAnotherUsersDataAndOpenMain() {
        val server = TestSupport.startServer()
        try {
            // Uses the app's own singleton, so the values checked below are the ones the login
            // wrote.
            val userService = TestSupport.app().user()
            // The database the app shares (UserService's own), holding another user's work
            val db = UserService::class.java.getDeclaredField("db").apply { isAccessible = true }.get(userService) as TalroVoDatabase
            // Makes the database belong to a different user before logging in.
            userService.userId = UserService.userId(server.url(), "jan.kowalski@talrovo.example")
            val entry = WorkJournalEntry(projectId = "301", categoryId = null, userId = userService.userId!!,
                event = UserAction.PAUSE, workTimeInSec = 60, latitude = null, longitude = null)
            // Saved under the other user's id, so logging in as someone else must remove it.
            runBlocking { db.workJournalDao.addWorkJournalEntry(entry) }

            val activity = TestSupport.login(server)

            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertFalse(userService.token.isNullOrBlank())
            assertFalse(userService.tokenRefresh.isNullOrBlank())
            assertEquals("ROLE_ADMIN", userService.userRole)
            assertEquals("1", userService.contractorId)
            assertEquals(UserService.userId(server.url(), EMAIL), userService.userId)
            val operator = GlobalFunctions.getOperator(context)
            assertEquals(EMAIL, operator.email)
            assertEquals("ROLE_ADMIN", operator.role)
            assertEquals(userService.token, operator.token)
            // The password is kept on the operator so the Volley requests can log in again.
            assertEquals(PASSWORD, operator.password)
            // The other user's entry is gone after the login.
            assertTrue(runBlocking { db.workJournalDao.getEntries(entry.workId) }.isEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun emptyEmailAndEmptyPasswordPutTheirErrorOnTheField() {
        // No server is needed, because the empty field is rejected before any request.
        val noEmail = TestSupport.submitLogin("http://127.0.0.1:1/", email = "")
        val emailField = noEmail.findViewById<LoginEditText>(R.id.email_edit_text)!!
        // The error can appear after the click returns, so the test waits for it.
        TestSupport.waitUntil { emailField.binding.contentEditText.error != null }
        assertEquals(context.getString(R.string.empty_email), emailField.binding.contentEditText.error.toString())

        val noPassword = TestSupport.submitLogin("http://127.0.0.1:1/", password = "")
        val passwordField = noPassword.findViewById<LoginEditText>(R.id.password_edit_text)!!
        TestSupport.waitUntil { passwordField.binding.contentEditText.error != null }
        assertEquals(context.getString(R.string.empty_password), passwordField.binding.contentEditText.error.toString())
        // Only the empty field is flagged, and the filled email field keeps no error.
        assertNull(noPassword.findViewById<LoginEditText>(R.id.email_edit_text)!!.binding.contentEditText.error)
    }

    @Test
    fun anInvalidServerAddressAndAWrongPasswordShowTheirToast() {
        val server = TestSupport.startServer()
        try {
            // An unparsable address is rejected without starting MainActivity.
            val badAddress = TestSupport.submitLogin("not a server")
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.wrong_url_address) }
            assertNull(shadowOf(badAddress).nextStartedActivity)

            val wrongPassword = TestSupport.submitLogin(server.url(), password = "wrong")
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.failed_to_login) }
            assertNull(shadowOf(wrongPassword).nextStartedActivity)
            // A refused login leaves no token behind.
            assertTrue(TestSupport.app().user().token.isNullOrBlank())
        } finally {
            server.stop()
        }
    }
}
