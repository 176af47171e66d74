package pl.talrovo.talrovo.workjournal

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import pl.talrovo.talrovo.registerwork.WorkScreens.io
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.Location
import pl.talrovo.talrovo.domain.geofencing.GeofencingManager
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.registerwork.WorkScreens.app

@RunWith(RobolectricTestRunner::class)
class GeofencingTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /** Play services' side: the intent it fills in when a geofence transition happens. */
    private fun transition(kind: Int, fence: Geofence, lat: Double, lng: Double): Intent {
        // The fence goes in as marshalled parcel bytes in a list, the form the doc comment
        // attributes to Play services.
        val parcel = Parcel.obtain().apply { (fence as Parcelable).writeToParcel(this, 0) }
        return Intent()
            .putExtra("com.google.android.location.intent.extra.transition", kind)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location(lat, lng))
    }

    @Test
    fun leavingTheAreaPausesWorkAndSendsItsLogEnteringResumesIt() {
        TestSupport.login(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The service is created only to reach its singletons.
        val singletons = Robolectric.buildService(WorkJournalService::class.java).create().get()
        // Projects must be synced before getProject finds this one. !! fails otherwise.
        val project = io { singletons.projectRepository.syncProjects(null); singletons.projectRepository.getProject("generated_101_201_301")!! }
        val manager = singletons.workJournalManager
        val userId = TestSupport.app().user().userId!!
        // Subcategory 11, checked again in the sent log.
        val workId = io { manager.startWork(project.id, 11, userId) }
        // 300 000 ms = 5 minutes of work before the pause.
        singletons.db.openHelper.writableDatabase.execSQL("UPDATE Work_Journal SET time = time - 300000")

        val requests = mutableListOf<Pair<GeofencingRequest, PendingIntent>>()
        // Records the request instead of calling Play services, and answers with an already
        // completed task.
        val client = object : GeofencingClient(app) {
            override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> =
                Tasks.forResult<Void>(null).also { requests += request to intent }
        }
        GeofencingManager(client).setGeofenceForProject(project, workId)
        val (request, pending) = requests.single()
        val fence = request.geofences.single()
        // The fence's centre and a 300 m radius.
        assertEquals(listOf(52.2297, 21.0122, 300.0), listOf(fence.latitude, fence.longitude, fence.radius.toDouble()))

        // 52.25 lies 0.0203° of latitude, about 2.3 km, north of the centre: well outside 300 m.
        pending.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_EXIT, fence, 52.25, 21.0122))
        // The pause is sent to the server as one work log.
        TestSupport.waitUntil { server.workLogs().size == 1 }
        val paused = io { manager.getLastWorkEntryInSession(workId)!! }
        assertEquals(listOf(UserAction.PAUSE, ActionSource.GEOFENCING, 52.25), listOf(paused.event, paused.source, paused.latitude))
        val log = server.workLogs().single()
        // The log carries position 101 and the subcategory given at start.
        assertEquals(listOf(101, 11), listOf(log["positions_id"].asInt, log["subcategory_id"].asInt))

        // Re-entry is reported at the fence's centre.
        pending.send(app, 0, transition(Geofence.GEOFENCE_TRANSITION_ENTER, fence, 52.2297, 21.0122))
        TestSupport.waitUntil { io { manager.getLastWorkEntryInSession(workId)!!.event } == UserAction.RESUME }
        assertEquals(ActionSource.GEOFENCING, io { manager.getLastWorkEntryInSession(workId)!!.source })
    }
}
