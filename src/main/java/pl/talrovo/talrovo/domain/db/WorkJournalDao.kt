/*
 * Room DAO for Work_Journal, where each row records one user action on a work session identified
 * by work_id. Entries are added with a plain insert, read back in time order and later flagged as
 * sent with markAsSend. The unsent-work queries select sessions whose rows are all unsent and
 * whose action is in endAction.
 */
package pl.talrovo.talrovo.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry

@Dao
interface WorkJournalDao {
    @Insert
    suspend fun addWorkJournalEntry(workJournalEntry: WorkJournalEntry)

    @Query("SELECT * FROM Work_Journal WHERE work_id = :workId ORDER BY time")
    suspend fun getEntries(workId: String): List<WorkJournalEntry>

    /**
     * Gives the user's newest entry from any work; the Flow emits null when the user has none and
     * re-emits when the table changes.
     */
    @Query("SELECT * FROM Work_Journal WHERE user_id = :userId ORDER BY time DESC LIMIT 1")
    fun getAnyLastEntryFlow(userId: String): Flow<WorkJournalEntry?>

    @Query("SELECT * FROM Work_Journal WHERE work_id = :workId ORDER BY time DESC LIMIT 1")
    suspend fun getLastEntryWithWorkId(workId: String): WorkJournalEntry?

    @Query("SELECT * FROM Work_Journal WHERE work_id = :workId ORDER BY time DESC LIMIT 1")
    fun getLastEntryWithWorkIdFlow(workId: String): Flow<WorkJournalEntry?>

    @Query("SELECT * FROM Work_Journal WHERE work_id = :workId ORDER BY time ASC LIMIT 1")
    fun getFirstEntryWithWorkIdFlow(workId: String): Flow<WorkJournalEntry?>

    /**
     * Requiring the SUM of unsent rows to equal COUNT(*) keeps only sessions with no sent row; an
     * empty projectIds collection matches nothing.
     */
    @Query("SELECT distinct work_id FROM Work_Journal WHERE (is_send = 0) AND (user_id = :userId) AND (project_id IN (:projectIds)) GROUP BY work_id HAVING SUM(CASE WHEN is_send = 0 THEN 1 ELSE 0 END) = COUNT(*) AND MAX(time) AND action IN (:endAction)")
    suspend fun getUnsentWorkIds(projectIds: Collection<String>, userId: String, endAction: List<UserAction> = listOf(UserAction.END, UserAction.PAUSE)): List<String>

    @Query("SELECT EXISTS(SELECT 1 FROM Work_Journal WHERE (is_send = 0) AND (user_id = :userId) GROUP BY work_id HAVING SUM(CASE WHEN is_send = 0 THEN 1 ELSE 0 END) = COUNT(*) AND MAX(time) AND action IN (:endAction) LIMIT 1)")
    suspend fun hasUnsentWork(userId: String, endAction: List<UserAction> = listOf(UserAction.END, UserAction.PAUSE)): Boolean

    /**
     * Takes one of the user's entries from a session that has no END row; when several rows match,
     * Room returns the first.
     */
    @Query("SELECT * FROM Work_Journal WHERE action != :endAction AND user_id = :userId AND work_id NOT IN (SELECT work_id FROM Work_Journal WHERE action = :endAction)")
    suspend fun getUnfinishedEntry(userId: String, endAction: UserAction = UserAction.END): WorkJournalEntry?

    @Query("UPDATE Work_Journal SET is_send = 1 WHERE work_id = :workId AND id IN(:entries)")
    suspend fun markAsSend(workId: String, entries: List<Long>)

    /**
     * Flags every entry of the session as sent, unlike the overload above, which limits the update
     * to the listed entry ids.
     */
    @Query("UPDATE Work_Journal SET is_send = 1 WHERE work_id = :workId")
    suspend fun markAsSend(workId: String)

    @Query("DELETE FROM Work_Journal")
    suspend fun deleteAll()
}
