package pl.talrovo.talrovo.model.db

import java.util.UUID

data class WorkJournalEntry(
    val id: Long = 0,
    val projectId: String,
    val categoryId: Int?,
    val workId: String = UUID.randomUUID().toString(),
    val userId: String,
    val event: UserAction,
    val workTimeInSec: Long,
    val timestamp: Long = System.currentTimeMillis(),
    val source: ActionSource = ActionSource.USER,
    val latitude: Double?,
    val longitude: Double?,
    val isSend: Boolean = false
) {
    companion object {
        const val PROJECT_ID = "project_id"
    }
}

// Running entries (START/RESUME) add the seconds elapsed since their timestamp.
fun WorkJournalEntry?.toWorkTimeNow(): Long {
    val entry = this ?: return 0
    return if (entry.event == UserAction.START || entry.event == UserAction.RESUME) {
        val timeDiff = System.currentTimeMillis() - entry.timestamp
        timeDiff / 1000 + entry.workTimeInSec
    } else {
        entry.workTimeInSec
    }
}
