package pl.talrovo.talrovo.webview

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.webview.firebase.CloudMessagingService
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.models.AppSettings
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

/** J14: push messages as FCM delivers them to CloudMessagingService, logged in against the HR stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudMessagingServiceTest {
    /**
     * JUnit creates one instance per test, so each test gets its own server, stopped in stop().
     */
    private val server = TestSupport.startServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun logIn() {
        TestSupport.login(server)
        // Drops the activities the login started, so later checks see only what the messages open.
        shadowOf(app).clearNextStartedActivities()
        // The SMS tests need a device that reports telephony.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    }

    @After
    fun stop() = server.stop()

    /**
     * A new service per call, with onCreate already run.
     */
    private fun service() = Robolectric.buildService(CloudMessagingService::class.java).create().get()

    /** Clears the shown notifications first: each keeps its own id, so the one the message raises is the only one. */
    private fun deliver(vararg data: Pair<String, String>) {
        // Makes single() in latestNotification fail if a message raises no notification or more
        // than one.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        service().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    private fun latestNotification(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

    /** The SMS composer the app opens (through a chooser): its smsto: numbers and text. */
    private fun nextComposer(): Pair<String, String> {
        var chooser: Intent? = null
        // The app starts a chooser. The composer it wraps is read from EXTRA_INTENT below.
        TestSupport.waitUntil { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        val composer = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, composer.action)
        assertEquals("smsto", composer.data!!.scheme)
        // For smsto: the scheme-specific part is the comma-joined numbers, e.g.
        // "+48600100200,+48600100300".
        return composer.data!!.schemeSpecificPart to composer.getStringExtra("sms_body")!!
    }

    @Test
    fun scheduleMessagesRaiseNotificationsInTheirChannels() {
        // With SMS sending off, every message turns into the turn-on-SMS notice (next test), so it
        // is switched on here.
        GlobalFunctions.saveAppSettings(app, AppSettings.SMS_SETTINGS, true)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        listOf(
            Triple("NEW_SCHEDULE_NOTIFICATION", "scheduleNotification", R.string.new_schedule to R.string.schedule_plan),
            Triple("SCHEDULE_DELETED", "scheduleDeletedNotification", R.string.schedule_deleted to R.string.schedule_deleted),
            Triple("CHANGED_SCHEDULE_HOURS", "scheduleHoursNotification", R.string.changed_hours_schedule to R.string.schedule_changes),
            Triple("CHANGED_SCHEDULE_STATUS", "scheduleStatusNotification", R.string.new_status_schedule to R.string.schedule_changes)
        ).forEach { (msg, channel, texts) ->
            deliver("msg" to msg)
            // deliver() cleared the earlier notifications, so this is the one raised by this
            // message.
            val notification = latestNotification()
            assertEquals(channel, notification.channelId)
            // The channel is named by the second string; SCHEDULE_DELETED uses the same string for
            // both.
            assertEquals(app.getString(texts.second), manager.getNotificationChannel(channel).name)
            // All four messages share the one title.
            assertEquals(app.getString(R.string.schedule), notification.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(app.getString(texts.first), notification.extras.getString(Notification.EXTRA_TEXT))
        }
    }

    @Test
    fun withSmsSendingOffAnyMessageAsksToTurnItOn() {
        // The SMS setting is left at its default, off.
        deliver("msg" to "SMS_TO_SEND_CONTRACTORS")

        val notification = latestNotification()
        assertEquals("invalidSettingsNotification", notification.channelId)
        assertEquals(app.getString(R.string.turn_on_sms), notification.extras.getString(Notification.EXTRA_TEXT))
        // The notice replaces the composer: nothing is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun newTokenIsRegisteredAndSmsPushesOpenTheComposerWithTheirList() {
        GlobalFunctions.saveAppSettings(app, AppSettings.SMS_SETTINGS, true)
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        service().onNewToken(token)
        // The token is registered in the background, so this waits for the server to list it.
        TestSupport.waitUntil { server.firebaseTokens().any { it["token"].asString == token } }
        // One token only, tied to the logged-in account.
        assertEquals(TestSupport.EMAIL, server.firebaseTokens().single()["user"].asString)

        deliver("msg" to "SMS_TO_SEND_CONTRACTORS")
        assertEquals("+48600100200,+48600100300" to "Przypominamy o jutrzejszym przeglądzie o 9:00.", nextComposer())
        deliver("msg" to "SMS_TO_SEND_EMPLOYEES")
        assertEquals("+48500200300" to "Zmiana grafiku na przyszły tydzień.", nextComposer())

        // On logout the token is deleted on the server.
        TokenFunctions.deleteFirebaseTokenRequest(app, token, GlobalFunctions.getOperator(app).token)
        // Deletion also runs in the background.
        TestSupport.waitUntil { server.firebaseTokens().isEmpty() }
    }

    @Test
    fun nothingToSendOrNoOperatorOpensNoComposer() {
        TestSupport.app().user().token = "" // signed out, so the login form shows again
        TestSupport.login(server, "piotr.zielinski@budmax.example", "budowa99") // Budmax has SMS only for employees
        GlobalFunctions.saveAppSettings(app, AppSettings.SMS_SETTINGS, true)
        service().onNewToken(FirebaseInstanceId.getInstance().instanceId.result.token)
        TestSupport.waitUntil { server.firebaseTokens().isNotEmpty() }
        // Drops what the second login started.
        shadowOf(app).clearNextStartedActivities()
        // For this account the contractors message must start nothing, or nextComposer would
        // return its chooser first.
        deliver("msg" to "SMS_TO_SEND_CONTRACTORS")
        deliver("msg" to "SMS_TO_SEND_EMPLOYEES")
        assertEquals("+48500900800" to "Zbiórka na budowie o 7:00.", nextComposer())

        GlobalFunctions.clearSharedPreferences(app) // logged out; the login form sets the server again
        GlobalFunctions.setServer(app, server.url())
        deliver("msg" to "SMS_TO_SEND_EMPLOYEES")
        // A missing activity cannot be waited for. The test waits a second for the background
        // request, then runs whatever it posted to the main thread.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anEmptyMessageOrAnSmsListRefusedByTheServerShowsAnError() {
        GlobalFunctions.saveAppSettings(app, AppSettings.SMS_SETTINGS, true)
        val service = service()
        thread { service.onMessageReceived(RemoteMessage(Bundle())) }.join() // FCM delivers on a worker thread
        // The toast is posted from the worker thread's call, so the test waits for it.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_happened) }

        // Otherwise the first toast, with the same text, would satisfy the next wait at once.
        ShadowToast.reset()
        deliver("msg" to "SMS_TO_SEND_EMPLOYEES") // this device's token is not registered: 404
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_happened) }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
