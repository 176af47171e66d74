/*
 * Runs a foreground service that keeps an ongoing notification showing the elapsed time of one
 * work entry, and pauses or resumes that work when the device's location providers are switched
 * off or on. The first start command reads the work and project ids from its intent and posts the
 * notification. It then loads the project and collects a flow that joins periodic ticks with the
 * latest journal entry, rewriting the notification until an END action appears, after which the
 * service stops itself. processLocationStatusChange pauses the work, or resumes it when the loaded
 * project's radius check passes.
 */
package pl.talrovo.talrovo.domain.workjournal

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.location.LocationAvailabilityBroadcastReceiver
import pl.talrovo.talrovo.domain.location.LocationProvider
import pl.talrovo.talrovo.domain.repo.ProjectRepository
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.toWorkTimeNow
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.webview.utils.DateTimeUtil

@AndroidEntryPoint(Service::class)
class WorkJournalService : Hilt_WorkJournalService() {

    /**
     * Runs on the main thread under a SupervisorJob, so one failing child such as a location check
     * does not cancel the collector. onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Inject
    lateinit var db: TalroVoDatabase

    @Inject
    lateinit var locationProvider: LocationProvider

    @Inject
    lateinit var projectRepository: ProjectRepository

    @Inject
    lateinit var workJournalManager: WorkJournalManager

    private val locationAvailabilityBroadcastReceiver: LocationAvailabilityBroadcastReceiver =
        LocationAvailabilityBroadcastReceiver()
    private var currentProject: Project? = null
    private var currentWorkId: String? = null
    /**
     * onStartCommand can arrive many times for a running service; this flag makes only the first
     * call set up state and start the collector.
     */
    private var isFirstRun = true

    override fun onCreate() {
        super.onCreate()

        // onDestroy unregisters without checking, so registration must happen here exactly once
        // per instance.
        if (!locationAvailabilityBroadcastReceiver.isRegistered) {
            locationAvailabilityBroadcastReceiver.isRegistered = true

            registerReceiver(
                locationAvailabilityBroadcastReceiver,
                IntentFilter(
                    LocationManager.PROVIDERS_CHANGED_ACTION
                )
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (isFirstRun) {
            isFirstRun = false

            // A START_STICKY restart can deliver a null intent; the work id is then null and the
            // project id empty, so the collector is skipped and the service stops right after
            // loading.
            currentWorkId = intent?.getStringExtra(WORK_ID_EXTRA)

            val projectId: String = intent?.getStringExtra(PROJECT_ID_EXTRA).orEmpty()

            val timeFormatted = DateTimeUtil.formatElapsedTime(0L)
            val contentText = getString(R.string.work_start_at, timeFormatted)
            // Posted before any suspension with zero elapsed time, so the service is in the
            // foreground before the project loads.
            startForeground(NOTIFICATION_ID, createNotification(contentText))

            serviceScope.launch {
                currentProject = projectRepository.getProject(projectId)
                // runCatching also catches the cancellation raised when an END entry cancels the
                // collection, so stopSelf still runs afterwards.
                currentWorkId?.let { runCatching { collectWorkLog(it) } }
                stopSelf()
            }
            locationAvailabilityBroadcastReceiver.onLocationStatusChanged =
                LocationStatusChangeForwarder(this)
        }
        return START_STICKY
    }

    private suspend fun collectWorkLog(workId: String) {
        coroutineScope {

            // Periodic ticks that refresh the elapsed work time
            val ticks = produce(block = WorkLogTicker())

            // combine re-emits on each tick and on each new entry, recomputing the time from the
            // same entry so the shown time advances. distinctUntilChanged drops repeats, such as a
            // paused time that does not move. conflate keeps only the newest value while an update
            // is pending. flowOn moves the ticks and the database query to IO while collect stays
            // on Main.
            ticks.consumeAsFlow()
                .combine(db.workJournalDao.getLastEntryWithWorkIdFlow(workId)) { _, entry ->
                    entry to entry.toWorkTimeNow()
                }
                .distinctUntilChanged()
                .conflate()
                .flowOn(Dispatchers.IO)
                .collect { (lastAction, workTime) ->
                    if (lastAction?.event == UserAction.END)
                        // Cancelling does not stop this block; the update below still posts one
                        // final notification before the next suspension ends the flow.
                        this.cancel()
                    val timeFormatted = DateTimeUtil.formatElapsedTime(workTime)
                    // Any other event, including a null entry, uses the active format.
                    val contentText = if (lastAction?.event == UserAction.PAUSE)
                        getString(R.string.work_time_paused_format, timeFormatted)
                    else
                        getString(R.string.work_time_active_format, timeFormatted)

                    updateNotification(contentText)
                }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationManager: NotificationManager) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
    }

    private fun createNotification(contentText: String): Notification {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating an existing channel again leaves it in place,
        // so calling this on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager)
        }

        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(false)
            .setOngoing(true)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getMainActivityPendingIntent())
            .build()
    }

    /**
     * The full notification is rebuilt each time; reusing NOTIFICATION_ID replaces the foreground
     * notification in place.
     */
    internal fun updateNotification(contentText: String) {
        val notification = createNotification(contentText)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteNotificationChannel() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
    }

    private fun getMainActivityPendingIntent(): PendingIntent {
        val intent = Intent(
            this,
            MainActivity::class.java
        ).apply {
            action = MainActivity.ACTION_SHOW_REGISTER_WORK_PAGE
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent;
        // FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    internal fun processLocationStatusChange(isLocationEnabled: Boolean) {
        serviceScope.launch {
            // Does nothing when no work id was read, for example after a null-intent restart.
            val workId = currentWorkId ?: return@launch
            if (isLocationEnabled) {
                // Resuming needs the current position inside the project's radius, while disabling
                // location pauses the work without any check.
                if (userLocationIsCorrect()) {
                    workJournalManager.resumeWork(workId, ActionSource.LOCATION)
                }
            } else {
                workJournalManager.pauseWork(workId, ActionSource.LOCATION)
            }
        }
    }

    private suspend fun userLocationIsCorrect(): Boolean {
        // Returns false until the project has loaded, or when loading returned null.
        val project = currentProject ?: return false
        return project.isWithinRadius(locationProvider.getCurrentLocation())
    }

    override fun onDestroy() {
        super.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteNotificationChannel()
        }

        unregisterReceiver(locationAvailabilityBroadcastReceiver)

        // Ends the collector and any pending location jobs.
        serviceScope.cancel()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {

        @JvmStatic
        fun stop(activity: Activity) {
            val stopIntent = Intent(activity, WorkJournalService::class.java)
            activity.stopService(stopIntent)
        }

        const val NOTIFICATION_CHANNEL_ID = "work_journal_channel"
        const val NOTIFICATION_CHANNEL_NAME = "WorkJournal"
        const val NOTIFICATION_ID = 713

        const val WORK_ID_EXTRA = "workId"
        const val PROJECT_ID_EXTRA = "projectId"


    }
}
