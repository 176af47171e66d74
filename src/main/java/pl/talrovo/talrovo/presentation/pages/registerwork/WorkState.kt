/*
 * Works out the register-work screen's status and elapsed time from the chosen project and work id
 * and the current journal entry.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import pl.talrovo.talrovo.domain.workjournal.toWorkStatus
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry

data class WorkState(
        val project: Project?,
        val workId: String?,
        val firstEntry: WorkJournalEntry?,
        val entry: WorkJournalEntry?) {
    val status: WorkStatus
        get() {
            // The status stays IDLE unless the entry belongs to this exact project and work id, so
            // a leftover entry from other work never shows as active.
            return if (project == null || workId == null) WorkStatus.IDLE
            else if (project.id != entry?.projectId || workId != entry?.workId) WorkStatus.IDLE
            else entry.toWorkStatus()
        }

    val elapsedSeconds: Long
        get() = when (status) {
            WorkStatus.IDLE -> 0
            else -> entry?.workTimeInSec ?: 0
        }
}
