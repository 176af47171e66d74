package pl.talrovo.talrovo.presentation.pages.registerwork

import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry

internal class RegisterWorkPageViewModelPrepareWorkStateClosure : suspend (
    Project?,
    String?,
    WorkJournalEntry?,
    WorkJournalEntry?
) -> WorkState {
    override suspend fun invoke(
        selectedProject: Project?,
        currentWorkId: String?,
        lastEntry: WorkJournalEntry?,
        unsentEntry: WorkJournalEntry?
    ): WorkState {
        return WorkState(selectedProject, currentWorkId, lastEntry, unsentEntry)
    }
}
