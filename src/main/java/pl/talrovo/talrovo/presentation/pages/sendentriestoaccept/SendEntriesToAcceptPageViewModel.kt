/*
 * Backs a screen that shows the current user's projects with unsent work and sends that work for
 * acceptance. The project list is loaded once when the view model is created, then shared eagerly
 * with a replay of one. The work-log list is derived from that same shared list. Sending re-reads
 * the cached projects, sends each unsent id under a supervisor scope and ends in either a
 * navigate-back or an error effect.
 */
package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.supervisorScope
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.analytics.Reporter
import pl.talrovo.talrovo.domain.analytics.remap
import pl.talrovo.talrovo.domain.base.EffectViewModel
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.repo.ProjectRepository
import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager
import pl.talrovo.talrovo.model.data.WorkLog
import pl.talrovo.talrovo.model.db.Project

@HiltViewModel
class SendEntriesToAcceptPageViewModel @Inject constructor(
    private val projectRepository: ProjectRepository,
    val db: TalroVoDatabase,
    val journalManager: WorkJournalManager,
    private val reporter: Reporter,
    userService: UserService,
) : EffectViewModel<Effect>() {
    val userId = userService.userId ?: ""
    val projects: SharedFlow<List<Project>> = prepareProjects()
    /**
     * Must stay below projects: prepareWorkLogs reads projects, and properties are initialized in
     * declaration order.
     */
    val workLogs: SharedFlow<List<WorkLog>> = prepareWorkLogs()

    fun sendWorkLogs() {
        launchWithLoading(tag = "send") {
            runCatching {

                // first() suspends until the single loaded list is available, then replays it, so
                // the database is not queried again.
                val ids = projects.first().map { it.id }.toSet()
                val unsentIds = db.workJournalDao.getUnsentWorkIds(ids, userId)
                val errors = arrayListOf<Throwable>()
                // Failures of single sends are collected here instead of cancelling the others
                val errorHandler = CoroutineExceptionHandler { _, th ->
                    errors += th
                }
                // supervisorScope returns only after every child it started has finished, so
                // errors is complete by the check below.
                supervisorScope(
                    WorkLogsSender(
                        unsentIds,
                        errorHandler,
                        this@SendEntriesToAcceptPageViewModel
                    )
                )
                if (errors.isNotEmpty()) {
                    errors.forEach { th ->
                        th.printStackTrace()
                        reporter.logException(th.remap())
                    }
                    // Every failure is logged, but only the first is rethrown, so onFailure
                    // receives that one.
                    throw errors.first()
                }
            }.fold(
                onSuccess = {
                    setEffect(Effect.NavigateBack)
                }, onFailure = { th ->
                    setEffect(Effect.Error(th))
                }
            )
        }
    }

    fun markOmit() {
        // Stores a future timestamp, the current time plus the configured delay.
        Cfg.Flags.checkUnSent = (System.currentTimeMillis() + Cfg.checkUnSentDelay)
    }

    fun navigateBack() {
        if (!isLoading.value) {
            enqueueEffect(Effect.NavigateBack)
        }
    }

    private fun prepareProjects() = flow {
        emit(projectRepository.getProjectsWithUnsentWork(userId))
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Runs once per emission of projects, and prepareProjects emits only once.
     */
    private fun prepareWorkLogs() = projects.map { projects ->
        val ids = projects.map { it.id }.toSet()
        val unsentIds = db.workJournalDao.getUnsentWorkIds(ids, userId)
        // Ids whose createWorkLogs returns null are skipped; for ids a, b, c with b null, the
        // result is a's logs followed by c's.
        unsentIds.fold(arrayListOf<List<WorkLog>>()) { acc, id ->
            val logs = journalManager.createWorkLogs(id) ?: return@fold acc
            acc.apply { add(logs) }
        }.flatten()
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

}
