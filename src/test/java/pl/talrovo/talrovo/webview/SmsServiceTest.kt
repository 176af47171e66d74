package pl.talrovo.talrovo.webview

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.models.AppSettings
import pl.talrovo.talrovo.webview.sms.SmsService
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

/** SmsService (started by MainActivity): the SMS waiting for this device go to the composer, then it stops. */
@RunWith(RobolectricTestRunner::class)
class SmsServiceTest {
    private val server = TestSupport.startServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun logInAndRegisterThisDevice() {
        TestSupport.login(server)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        // Registers this device's token. Without it the server refuses the SMS lists with 404.
        TokenFunctions.checkCurrentFirebaseToken(app, GlobalFunctions.getOperator(app).token)
        TestSupport.waitUntil { server.firebaseTokens().isNotEmpty() }
        // Drops the activities started by the login.
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun stop() = server.stop()

    private fun start() {
        // Flags 0, start id 1.
        val service = Robolectric.buildService(SmsService::class.java).create().startCommand(0, 1).get()
        // The service stops itself right away whether or not SMS sending is on.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withSmsSendingOnBothListsGoToTheComposer() {
        GlobalFunctions.saveAppSettings(app, AppSettings.SMS_SETTINGS, true)
        start()

        val composers = mutableMapOf<String, String>()
        // The two composers may open in either order, so they are collected by number until both
        // are in.
        TestSupport.waitUntil {
            shadowOf(app).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let {
                assertEquals(Intent.ACTION_SENDTO, it.action)
                composers[it.data!!.schemeSpecificPart] = it.getStringExtra("sms_body")!!
            }
            composers.size == 2
        }
        assertEquals(
            mapOf(
                "+48600100200,+48600100300" to "Przypominamy o jutrzejszym przeglądzie o 9:00.",
                "+48500200300" to "Zmiana grafiku na przyszły tydzień."
            ), composers
        )
    }

    @Test
    fun withSmsSendingOffItOnlyStops() {
        start()
        // A missing activity cannot be waited for: a fixed wait, then the main looper's pending
        // work, before checking.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
