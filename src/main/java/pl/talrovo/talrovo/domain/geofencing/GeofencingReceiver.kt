/*
 * Turns Play Services geofence transition broadcasts into work-journal actions for the work whose
 * id arrives in the intent's "workId" extra. An exit pauses that work. An entry resumes it only
 * when the session's last entry is a geofence-sourced pause, so manual pauses are left alone. Both
 * record the triggering location, and each call runs inside runBlocking, holding the receiver
 * thread until the journal update returns.
 */
package pl.talrovo.talrovo.domain.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import com.google.android.gms.location.GeofencingEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.UserAction

@AndroidEntryPoint(BroadcastReceiver::class)
class GeofencingReceiver: Hilt_GeofencingReceiver() {
    @Inject lateinit var workJournalManager: WorkJournalManager

    companion object {
        const val TAG = "GeofencingReceiver"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // The Hilt-generated base class injects workJournalManager in its onReceive, so this call
        // must come first or the lateinit field is still unset below.
        super.onReceive(context, intent)
        // A null intent gives a null event, so only the log line runs.
        val event = intent?.let { GeofencingEvent.fromIntent(it) }

        Log.d(TAG, "${event?.geofenceTransition}: ${event?.triggeringLocation}")
        val workId = intent?.getStringExtra("workId")
        if (event != null) {
            when(event.geofenceTransition) {
                GEOFENCE_TRANSITION_ENTER -> {
                    Log.d(TAG, "User enters geofence region")
                    runBlocking {
                        // A missing workId ends the block without touching the journal.
                        val id = workId ?: return@runBlocking
                        val lastEntry = workJournalManager.getLastWorkEntryInSession(id)
                        // Resume only work that was paused by leaving the geofence
                        if(lastEntry?.event == UserAction.PAUSE && lastEntry.source == ActionSource.GEOFENCING) {
                            workJournalManager.resumeWork(id, ActionSource.GEOFENCING, event.triggeringLocation)
                        }
                    }
                }
                GEOFENCE_TRANSITION_EXIT -> {
                    Log.d(TAG, "User exit geofence region")
                    runBlocking {
                        val id = workId ?: return@runBlocking
                        // Exit pauses without checking the session's current state first.
                        workJournalManager.pauseWork(id, ActionSource.GEOFENCING, event.triggeringLocation)
                    }
                }
                else -> Log.d(TAG, "User unknown geofence event")
            }
        }
    }
}
