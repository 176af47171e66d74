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
            val proj = project
            val etr = entry

            return if (proj == null || workId == null) WorkStatus.IDLE
            else if (proj.id != etr?.projectId || workId != etr?.workId) WorkStatus.IDLE
            else etr.toWorkStatus()
        }

    val elapsedSeconds: Long
        get() = when (status) {
            WorkStatus.IDLE -> 0
            else -> entry?.workTimeInSec ?: 0
        }
}
