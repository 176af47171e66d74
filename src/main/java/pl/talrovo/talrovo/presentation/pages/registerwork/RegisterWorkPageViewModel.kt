/*
 * Drives the work registration page: it syncs projects for the device location, restores
 * unfinished work, and starts, pauses, resumes or ends work through the journal manager, emitting
 * one-off effects for navigation and the work service. Two mutable states, the chosen project and
 * the current work id, drive database flows of the first and last journal entries. Those flows
 * combine into a shared work state, and with a ticker into elapsed time. refreshState triggers the
 * unsent and unfinished checks, which restore the project and work id; actions needing a work id
 * do nothing while it is null.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.base.EffectViewModel
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.location.LocationProvider
import pl.talrovo.talrovo.domain.repo.ProjectRepository
import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import retrofit2.HttpException

@HiltViewModel
class RegisterWorkPageViewModel @Inject constructor(
    private val workJournalManager: WorkJournalManager,
    private val locationProvider: LocationProvider,
    private val projectRepository: ProjectRepository,
    private val userService: UserService,
    private val db: TalroVoDatabase
) : EffectViewModel<Effect>() {

    companion object {
        /**
         * Loading tag held only while the location is fetched, separate from the "init" tag that
         * covers the whole refresh.
         */
        const val LOCATION_TAG = "location"
    }

    /**
     * Null until a project is picked or restored; endWorkAndChangeProject resets it, and
     * tryResumeWork does nothing while it is null.
     */
    private val project: MutableStateFlow<Project?> = MutableStateFlow(null)
    /**
     * Null means no active work; pause, resume and end all return early in that case.
     */
    private val currentWorkId = MutableStateFlow<String?>(null)

    /**
     * transformLatest cancels the previous DAO flow whenever the work id changes; with no work id
     * it falls back to the user's most recent entry of any work, querying with an empty id when no
     * user is known.
     */
    private val lastEntry: StateFlow<WorkJournalEntry?> =
        currentWorkId
            .transformLatest { workId ->
                if (workId != null) emitAll(db.workJournalDao.getLastEntryWithWorkIdFlow(workId))
                else emitAll(db.workJournalDao.getAnyLastEntryFlow(userService.userId ?: ""))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = null
            )

    /**
     * Without a work id this emits a single null.
     */
    private val firstEntry: StateFlow<WorkJournalEntry?> =
        currentWorkId.transformLatest { workId ->
            if (workId != null) emitAll(db.workJournalDao.getFirstEntryWithWorkIdFlow(workId))
            else emit(null)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = null
        )

    private fun getUserId(): String? = userService.userId

    /**
     * Declaration order matters: project, currentWorkId, firstEntry and lastEntry are initialised
     * above, so prepareWorkState sees them set rather than null.
     */
    val workState: SharedFlow<WorkState> = prepareWorkState()
    /**
     * The ticker producer runs inside the channelFlow scope, so it is cancelled when collection
     * stops; each tick or lastEntry change yields a recalculated elapsed time, starting from 0.
     */
    val time: StateFlow<Long> = channelFlow<Long> {
        combine(
            produce(block = TimeTicker()).consumeAsFlow(),
            lastEntry,
            ElapsedWorkTimeCalculator()
        ).collect(ProducerForwardingCollector(this))

    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5.seconds),
        initialValue = 0L
    )

    fun refreshState() {
        launchWithLoading(tag = "init") {
            setTagLoading(LOCATION_TAG, true)

            // The finally clears the location loading flag even when getDesiredLocation throws, in
            // which case the sync and both checks are skipped.
            val location = try {
                locationProvider.getDesiredLocation()
            } finally {
                setTagLoading(LOCATION_TAG, false)
            }
            val result = runCatching {
                projectRepository.syncProjects(location)
            }

            // Only a 401 HttpException forces logout; any other sync failure is just logged, and
            // the follow-up checks run only after a successful sync.
            val exception = result.exceptionOrNull()
            if (exception == null) {
                Log.w("RegisterWorkPage", "Init success loading location")
                checkForUnsentWork()
                checkForUnfinishedWork()
            } else {
                Log.w("RegisterWorkPage", "Init failure loading location")
                if (exception is HttpException && exception.code() == 401) {
                    setEffect(Effect.LogoutUnauthorized)
                }
            }
        }
    }

    private fun checkForUnsentWork() {
        val timeMillis = System.currentTimeMillis()
        // Throttle stored in Cfg.Flags: a check at time t blocks further checks until t plus
        // checkUnSentDelay, and the window is consumed before the query runs, even if it finds
        // nothing.
        if (Cfg.Flags.checkUnSent > timeMillis) return
        Cfg.Flags.checkUnSent = timeMillis + Cfg.checkUnSentDelay

        viewModelScope.launch(Dispatchers.IO) {
            if (db.workJournalDao.hasUnsentWork(getUserId() ?: return@launch))
                setEffect(Effect.NavigateUnsentWork)
        }
    }

    private fun checkForUnfinishedWork() {
        viewModelScope.launch(Dispatchers.IO) {
            // Restores the screen from an unfinished entry: project and work id are set and the
            // work service is restarted before any location check.
            val unfinished = db.workJournalDao.getUnfinishedEntry(getUserId() ?: "") ?: return@launch
            val unfinishedProject = db.projectDao.getProject(unfinished.projectId) ?: return@launch
            val unfinishedWorkId = unfinished.workId
            project.value = unfinishedProject
            currentWorkId.value = unfinishedWorkId
            setEffect(Effect.StartWorkService(unfinishedProject, unfinishedWorkId))

            // nothing more to do while paused
            if (unfinished.event == UserAction.PAUSE) return@launch
            // pause work if location outside project area
            val location = locationProvider.getCurrentLocation()
            // Pausing goes through pauseWork, which starts its own loading job and tries to send
            // the log.
            if (!unfinishedProject.isWithinRadius(location)) pauseWork()
        }
    }

    fun pickProject() {
        enqueueEffect(Effect.PickProject)
    }

    fun trySetProjectId(id: String, categoryId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val newProject = projectRepository.getProject(id) ?: return@launch
            val location = locationProvider.getCurrentLocation()
            // The project is accepted when the device is inside its radius or when its area check
            // is turned off.
            if (newProject.isWithinRadius(location) || !newProject.checkArea) {
                project.value = newProject
                startWork(newProject, categoryId)
            } else {
                setEffect(Effect.IncorrectLocation)
            }
        }
    }

    /**
     * The project is already set by the caller; the work id and service effect follow only if the
     * manager returns a non-null id.
     */
    private fun startWork(project: Project, categoryId: Int?) {
        launchWithLoading(tag = "start") {
            val userId = getUserId() ?: return@launchWithLoading
            val workId = workJournalManager.startWork(project.id, categoryId, userId)
            if (workId != null) {
                currentWorkId.value = workId
                setEffect(Effect.StartWorkService(project, workId))
            }
        }
    }

    fun pauseWork() {
        launchWithLoading(tag = "resume") {
            val workId = currentWorkId.value ?: return@launchWithLoading
            // The pause is recorded first, so a failed send leaves it stored and sends the user to
            // the unsent work screen.
            workJournalManager.pauseWork(workId, ActionSource.USER)
            runCatching { workJournalManager.sentWorkLog(workId) }
                .onFailure { setEffect(Effect.NavigateUnsentWork) }
        }
    }

    fun tryResumeWork() {
        launchWithLoading(tag = "resume") {
            val currentProject = project.value ?: return@launchWithLoading
            val location = locationProvider.getCurrentLocation()
            if (currentProject.isWithinRadius(location) || !currentProject.checkArea) {
                // The location is checked before the work id, so an IncorrectLocation effect can
                // be emitted even with no active work.
                val workId = currentWorkId.value ?: return@launchWithLoading
                workJournalManager.resumeWork(workId, ActionSource.USER)
            } else {
                setEffect(Effect.IncorrectLocation)
            }
        }
    }

    fun endWork() {
        launchWithLoading(tag = "end") { endWorkAndSend() }
    }

    fun endWorkAndChangeProject() {
        launchWithLoading(tag = "end") {
            // Must run before the fields are cleared because it reads currentWorkId; clearing then
            // switches lastEntry to the user's latest entry and firstEntry to null.
            endWorkAndSend()
            project.value = null
            currentWorkId.value = null
            setEffect(Effect.PickProject)
        }
    }

    private suspend fun endWorkAndSend() {
        val workId = currentWorkId.value ?: return
        workJournalManager.endWork(workId)
        // The service is stopped before the send attempt, so it stops even when sending fails.
        setEffect(Effect.EndWorkService)
        runCatching { workJournalManager.sentWorkLog(workId) }
            .onFailure { setEffect(Effect.NavigateUnsentWork) }
    }

    /**
     * replay 1 hands new subscribers the latest state; WhileSubscribed() has no timeout here, so
     * upstream stops as soon as the last subscriber leaves, unlike the 5 second flows above.
     */
    private fun prepareWorkState(): SharedFlow<WorkState> = combine(
        project,
        currentWorkId,
        firstEntry,
        lastEntry,
        WorkStateCombiner()
    ).shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )

}
