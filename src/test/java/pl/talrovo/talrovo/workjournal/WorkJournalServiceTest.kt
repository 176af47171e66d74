package pl.talrovo.talrovo.workjournal

import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pl.talrovo.talrovo.registerwork.WorkScreens.io
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.registerwork.WorkScreens.app

@RunWith(RobolectricTestRunner::class)
class WorkJournalServiceTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Empty until the notification exists, so the polling startsWith checks below do not throw.
     */
    private fun notificationText(): String = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(WorkJournalService.NOTIFICATION_ID)
        ?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString().orEmpty()

    private fun switchLocation(on: Boolean) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
        // The broadcast is what tells the app the switch changed. Setting the state alone does
        // not.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    @Test
    fun notificationShowsWorkTimeAndLocationSwitchPausesAndResumes() {
        TestSupport.login(server)
        val singletons = Robolectric.buildService(WorkJournalService::class.java).create().get()
        io { singletons.projectRepository.syncProjects(null) }
        val manager = singletons.workJournalManager
        val projectId = "generated_102_202_302"
        val userId = TestSupport.app().user().userId!!
        // Work started with no subcategory.
        val workId = io { manager.startWork(projectId, null, userId) }
        // 180 000 ms = 3 minutes, shown as "00:03" below.
        singletons.db.openHelper.writableDatabase.execSQL("UPDATE Work_Journal SET time = time - 180000")

        val intent = Intent(app, WorkJournalService::class.java)
            .putExtra(WorkJournalService.WORK_ID_EXTRA, workId).putExtra(WorkJournalService.PROJECT_ID_EXTRA, projectId)
        val service = Robolectric.buildService(WorkJournalService::class.java, intent).create().startCommand(0, 1).get()
        // Starting the command puts the service in the foreground under NOTIFICATION_ID.
        assertEquals(WorkJournalService.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        TestSupport.waitUntil { notificationText().startsWith(app.getString(R.string.work_time_active_format, "00:03")) }

        switchLocation(false)
        TestSupport.waitUntil { io { manager.getLastWorkEntryInSession(workId)!!.event } == UserAction.PAUSE }
        assertEquals(ActionSource.LOCATION, io { manager.getLastWorkEntryInSession(workId)!!.source })
        // Paused, the notification still shows the 3 minutes worked.
        TestSupport.waitUntil { notificationText().startsWith(app.getString(R.string.work_time_paused_format, "00:03")) }
        // The location pause also sends one log.
        TestSupport.waitUntil { server.workLogs().size == 1 }

        switchLocation(true)
        TestSupport.waitUntil { io { manager.getLastWorkEntryInSession(workId)!!.event } == UserAction.RESUME }

        io { manager.endWork(workId) }
        // Ending the work makes the service stop itself.
        TestSupport.waitUntil { shadowOf(service).isStoppedBySelf }
    }
}
