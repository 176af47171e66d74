package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WorkLogsSender(
    private val workIds: List<String>,
    private val handler: CoroutineExceptionHandler,
    private val model: SendEntriesToAcceptPageViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Starts one coroutine per id and returns without waiting for any of them. An empty list
     * launches nothing.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = workIds.forEach { id ->
        scope.launch(handler) { model.journalManager.sentWorkLog(id) }
    }
}
