/*
 * Records a work session as an append-only journal of START, PAUSE, RESUME and END entries that
 * share one workId, each stamped with a location, and turns that journal into work logs sent to
 * the HR API. Every state change reads the latest entry for the session, derives the accumulated
 * work time from it and stores a new entry instead of editing old ones. A pause triggered by
 * location or geofencing sends pending logs at once. createWorkLogs pairs opening and closing
 * entries, and sentWorkLog sends each pair and marks it so it is skipped next time.
 */
package pl.talrovo.talrovo.domain.workjournal

import android.location.Location
import android.util.Log
import pl.talrovo.talrovo.domain.db.ProjectDao
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.db.WorkJournalDao
import pl.talrovo.talrovo.domain.location.LocationProvider
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.model.api.WorkLogCoordinatesDto
import pl.talrovo.talrovo.model.api.WorkLogDto
import pl.talrovo.talrovo.model.data.WorkLog
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.presentation.pages.registerwork.WorkStatus
import pl.talrovo.talrovo.webview.utils.DateTimeUtil.msToApiFormat
import pl.talrovo.talrovo.webview.utils.DateTimeUtil.roundToMinutesDown
import pl.talrovo.talrovo.webview.utils.DateTimeUtil.roundToMinutesUp

/**
 * Maps the latest journal entry to the UI status. A null entry, or an event other than the four
 * actions, gives IDLE, and a pause caused by location or geofencing shows as WRONG_LOCATION rather
 * than a break.
 */
fun WorkJournalEntry?.toWorkStatus(): WorkStatus =
    when (this?.event) {
        UserAction.START -> WorkStatus.ACTIVE
        UserAction.RESUME -> WorkStatus.ACTIVE
        UserAction.PAUSE -> if (this?.source == ActionSource.LOCATION || this?.source == ActionSource.GEOFENCING) WorkStatus.WRONG_LOCATION else WorkStatus.BREAK
        UserAction.END -> WorkStatus.END
        else -> WorkStatus.IDLE
    }

/**
 * Keeps no session state of its own: the current state of a session is the last stored entry for
 * its workId, and the DAOs are fetched from the database on each access.
 */
class WorkJournalManager(private val db : TalroVoDatabase, private val apiDao: HrApi, private val locationRetriever: LocationProvider) {
    private val workJournalDao: WorkJournalDao
        get() = db.workJournalDao
    private val projectDao: ProjectDao
        get() = db.projectDao

    /**
     * The workId comes from the entry's default rather than a parameter and is returned so callers
     * can address this session. Work time starts at 0, and a missing location leaves the
     * coordinates null.
     */
    suspend fun startWork(projectId: String, categoryId: Int?, userId: String) : String {
        val location = locationRetriever.getCurrentLocation()
        val newEntry = WorkJournalEntry(projectId = projectId, categoryId = categoryId, userId = userId, event = UserAction.START, workTimeInSec = 0, latitude = location?.latitude, longitude = location?.longitude)
        workJournalDao.addWorkJournalEntry(newEntry)
        return newEntry.workId
    }

    suspend fun endWork(workId: String) {
        val location = locationRetriever.getCurrentLocation()
        val lastEntry = workJournalDao.getLastEntryWithWorkId(workId)?: return
        val now = System.currentTimeMillis()
        // While paused the counter is already frozen, so the stored total is kept. Otherwise the
        // seconds since the last entry are added: 600 s stored, last entry at 1,000,000 ms and now
        // at 1,090,000 ms gives 690 s. Integer division drops partial seconds.
        val workTime = if (lastEntry.event == UserAction.PAUSE) lastEntry.workTimeInSec else lastEntry.workTimeInSec + ((now - lastEntry.timestamp) /1000)
        val newEntry = WorkJournalEntry(projectId = lastEntry.projectId, categoryId = lastEntry.categoryId, workId = lastEntry.workId, userId = lastEntry.userId, event = UserAction.END, workTimeInSec = workTime, timestamp = now, latitude = location?.latitude, longitude = location?.longitude )
        workJournalDao.addWorkJournalEntry(newEntry)
    }

    suspend fun pauseWork(workId: String, actionSource: ActionSource, current: Location? = null) {
        val lastEntry = workJournalDao.getLastEntryWithWorkId(workId)?: return
        // Makes repeated pauses harmless: a session already paused or ended gets no new entry and
        // no added time.
        if (lastEntry.event == UserAction.PAUSE || lastEntry.event == UserAction.END) {
            Log.d("WorkJournalManager", "lastAction was ${lastEntry.event}")
            return
        }
        // A location handed in by the caller is used as is, skipping a fresh lookup.
        val location = current ?: locationRetriever.getCurrentLocation()
        val now = System.currentTimeMillis()
        val workTime = lastEntry.workTimeInSec + ((now - lastEntry.timestamp) /1000)
        val newEntry = WorkJournalEntry(projectId = lastEntry.projectId, categoryId = lastEntry.categoryId, workId = lastEntry.workId, userId = lastEntry.userId, event = UserAction.PAUSE, workTimeInSec = workTime, source = actionSource, latitude = location?.latitude, longitude = location?.longitude)
        workJournalDao.addWorkJournalEntry(newEntry)
        // Only automatic pauses push logs right away. runCatching swallows any failure, so the
        // recorded pause stands either way.
        if (actionSource in listOf(ActionSource.GEOFENCING, ActionSource.LOCATION)) {
            runCatching {
                sentWorkLog(workId)
            }
        }
    }

    suspend fun resumeWork(workId: String, actionSource: ActionSource, current: Location? = null) {
        val lastEntry = workJournalDao.getLastEntryWithWorkId(workId)?: return
        // Resumes only a pause made by the same source, so an automatic resume cannot lift a
        // manual break, and the reverse.
        if (lastEntry.event != UserAction.PAUSE || lastEntry.source != actionSource) {
            return
        }
        val location = current ?: locationRetriever.getCurrentLocation()
        // Time is not advanced here because paused time does not count. The next pause or end adds
        // time from this entry's timestamp.
        val newEntry = WorkJournalEntry(projectId = lastEntry.projectId, categoryId = lastEntry.categoryId, workId =  lastEntry.workId, userId = lastEntry.userId, event = UserAction.RESUME, workTimeInSec = lastEntry.workTimeInSec, source = actionSource, latitude = location?.latitude, longitude = location?.longitude)
        workJournalDao.addWorkJournalEntry(newEntry)
    }

    suspend fun getLastWorkEntryInSession(workId: String): WorkJournalEntry? {
        return workJournalDao.getLastEntryWithWorkId(workId)
    }

    /**
     * Returns null when no project matches the workId or when no unsent pair remains.
     */
    suspend fun createWorkLogs(workId: String): List<WorkLog>? {
        val project = projectDao.getProjectWithCategoriesByWorkId(workId) ?: return null
        val workJournalEntries = workJournalDao.getEntries(workId)

        var tempStart: WorkJournalEntry? = null
        val pairsList = mutableListOf<Pair<WorkJournalEntry, WorkJournalEntry>>()
        // Iterujemy po względnie przewidywalnej posortowanej liście od zdarzeń w kolejności:
        // START -> [PAUSE -> RESUME] -> END -> [START -> [PAUSE -> RESUME] -> END]
        for (current in workJournalEntries.sortedBy { it.timestamp }) {
            // For example, START, PAUSE, RESUME, END sorted by time yield two pairs, START–PAUSE
            // and RESUME–END. An opening event while one is pending, or a closing event with none
            // pending, is only logged and skipped.
            val started = current.event in listOf(UserAction.START, UserAction.RESUME)
            val finished = current.event in listOf(UserAction.END, UserAction.PAUSE)
            if (tempStart == null && started) {
                tempStart = current
            } else if (tempStart != null && finished) {
                val pair = Pair(tempStart, current)
                pairsList.add(pair)
                Log.w("Send WorkLog", "Work record to send: $pair")
                tempStart = null
            } else {
                // TODO obsłużenie sytuacji braku stanu
                Log.w("Send WorkLog", "Invalid state isStart=$started, isEnd=$finished, entry=$tempStart")
            }
        }

        // Drops pairs with either end already sent, so a repeated call sends only intervals closed
        // since the last send.
        pairsList.removeIf {
            it.first.isSend || it.second.isSend
        }

        return if (pairsList.isNotEmpty()) {
            pairsList.map {
                // The category is matched by the opening entry's categoryId. No match leaves both
                // category fields null.
                val cat = project.categories.firstOrNull { category ->
                    category.categoryId == it.first.categoryId
                }
                // The coordinates list covers every journal entry of the session, not just this
                // pair, and a missing latitude or longitude is sent as 0.0.
                val dto = WorkLogDto(
                    creationTimestamp = System.currentTimeMillis().msToApiFormat(),
                    project.project.contractorId,
                    requestId = project.project.requestId,
                    positionId = project.project.positionId,
                    start = it.first.timestamp.roundToMinutesUp().msToApiFormat(),
                    stop = it.second.timestamp.roundToMinutesDown().msToApiFormat(),
                    coordinates =
                    workJournalEntries.map {entry ->
                        WorkLogCoordinatesDto(
                            timestamp = entry.timestamp.msToApiFormat(),
                            latitude = entry.latitude?: 0.0,
                            longitude = entry.longitude?: 0.0
                        )
                    },
                    categoryId = cat?.categoryId,
                    categoryName = cat?.name
                    )
                WorkLog(project.project, dto, it.first, it.second)
            }
        } else {
            null
        }

    }

    suspend fun sentWorkLog(workId: String) {
        val logs = createWorkLogs(workId)?: return
        for (log in logs) {
            // Each pair is marked right after its request returns. An exception stops the loop
            // with earlier pairs already marked, and the remaining pairs are built again on the
            // next call.
            apiDao.sendWorkLog(log.dto)
            Log.w("Send WorkLog", "Marking ${listOf(log.from.id, log.to.id)} as success")
            workJournalDao.markAsSend(workId, listOf(log.from.id, log.to.id))
        }
        Log.w("Send WorkLog", "Marking as success")
        // Reached only when every send above completed without throwing.
        workJournalDao.markAsSend(workId)
    }
}
