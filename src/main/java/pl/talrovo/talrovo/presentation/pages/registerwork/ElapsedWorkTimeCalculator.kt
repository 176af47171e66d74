package pl.talrovo.talrovo.presentation.pages.registerwork

import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry

/**
 * The tick value is ignored and only causes a recalculation.
 */
internal class ElapsedWorkTimeCalculator : suspend (Unit, WorkJournalEntry?) -> Long {
    override suspend fun invoke(
        tick: Unit,
        state: WorkJournalEntry?
    ): Long {
        return when {
            state == null -> 0L
            state.event == null ->  0L
            state.event == UserAction.START || state.event == UserAction.RESUME -> {
                val now = System.currentTimeMillis()
                // Whole seconds since the running entry began, plus the time stored in it. For
                // example, 90 500 ms and 120 s give 210.
                val dif = (now - state.timestamp) / 1000L
                dif + state.workTimeInSec
            }
            else -> state.workTimeInSec
        }
    }
}
