package pl.talrovo.talrovo.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "Work_Journal")
data class WorkJournalEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = PROJECT_ID) val projectId: String,
    val categoryId: Int?,
    @ColumnInfo(name = "work_id") val workId: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = USER_ID) val userId: String,
    @ColumnInfo(name = "action") val event: UserAction,
    val workTimeInSec: Long,
    @ColumnInfo(name = "time") val timestamp: Long = System.currentTimeMillis(),
    val source: ActionSource = ActionSource.USER,
    val latitude: Double?,
    val longitude: Double?,
    @ColumnInfo(name = "is_send") val isSend: Boolean = false
) {
    companion object {
        const val PROJECT_ID = "project_id"
        const val USER_ID = "user_id"
    }
}

// Running entries (START/RESUME) add the seconds elapsed since their timestamp.
fun WorkJournalEntry?.toWorkTimeNow(): Long {
    // A missing entry counts as no work time.
    val entry = this ?: return 0
    return if (entry.event == UserAction.START || entry.event == UserAction.RESUME) {
        val timeDiff = System.currentTimeMillis() - entry.timestamp
        // Elapsed milliseconds are truncated to whole seconds: 90,999 ms since the timestamp with
        // workTimeInSec 60 gives 90 + 60 = 150.
        timeDiff / 1000 + entry.workTimeInSec
    } else {
        entry.workTimeInSec
    }
}
