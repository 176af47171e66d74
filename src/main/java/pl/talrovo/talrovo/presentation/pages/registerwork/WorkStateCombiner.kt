package pl.talrovo.talrovo.presentation.pages.registerwork

import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry

internal class WorkStateCombiner : suspend (
    Project?,
    String?,
    WorkJournalEntry?,
    WorkJournalEntry?
) -> WorkState {
    override suspend fun invoke(
        selectedProject: Project?,
        currentWorkId: String?,
        firstEntry: WorkJournalEntry?,
        lastEntry: WorkJournalEntry?
    ): WorkState {
        // The arguments are positional and both entries have the same type, so swapping them
        // compiles but breaks the state.
        return WorkState(selectedProject, currentWorkId, firstEntry, lastEntry)
    }
}
