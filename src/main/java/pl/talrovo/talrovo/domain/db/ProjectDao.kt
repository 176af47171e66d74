/*
 * Room DAO for projects and their categories. Inserts replace rows whose primary keys clash, and
 * Flow queries re-emit whenever the queried tables change. The @Transaction reads load each
 * Project with its categories as ProjectWithCategories in one consistent snapshot. Lookups by work
 * id join through Work_Journal to the project that a work session belongs to.
 */
package pl.talrovo.talrovo.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry.Companion.USER_ID
import pl.talrovo.talrovo.model.db.ProjectWithCategories
import pl.talrovo.talrovo.model.db.UserAction

@Dao
interface ProjectDao {

    /**
     * REPLACE deletes any row with the same primary key and then inserts the new one; the returned
     * Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProject(entity: Project): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProjects(projects: Collection<Project>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(entity: ProjectCategory): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: Collection<ProjectCategory>)

    @Transaction
    @Query("SELECT * FROM Projects")
    fun allProjectsWithCategories(): Flow<List<ProjectWithCategories>>

    @Transaction
    @Query("SELECT * FROM Projects WHERE id = :id")
    suspend fun getProjectWithCategories(id: String): ProjectWithCategories

    @Query("SELECT * FROM Projects")
    fun allProjects(): Flow<List<Project>>

    @Query("SELECT * FROM Projects WHERE id = :id")
    suspend fun getProject(id: String): Project?

    @Query("SELECT Projects.* FROM Work_Journal INNER JOIN Projects on Projects.id = project_id WHERE work_id = :workId")
    suspend fun getProjectByWorkId(workId: String): Project?

    @Transaction
    @Query("SELECT Projects.* FROM Work_Journal INNER JOIN Projects on Projects.id = project_id WHERE work_id = :workId")
    suspend fun getProjectWithCategoriesByWorkId(workId: String): ProjectWithCategories

    @Query("DELETE FROM Projects")
    suspend fun deleteAllProjects()

    @Query("DELETE FROM project_id")
    suspend fun deleteAllCategories()

    /**
     * Returns projects of this user's work groups that hold unsent entries; endAction defaults to
     * END and PAUSE and limits which groups qualify.
     */
    @Query("SELECT * FROM Projects WHERE id IN (SELECT work_journal.project_id FROM Work_Journal WHERE ($USER_ID = :userId) GROUP BY work_id HAVING SUM(CASE WHEN is_send = 0 THEN 1 ELSE 0 END) AND MAX(time) AND action IN (:endAction))")
    suspend fun getProjectsWithUnsentWork(userId: String, endAction: List<UserAction> = listOf(UserAction.END, UserAction.PAUSE)): List<Project>

    /**
     * Runs both deletes in one transaction, so projects and categories are cleared together or not
     * at all.
     */
    @Transaction
    suspend fun deleteAllTransaction() {
        deleteAllProjects()
        deleteAllCategories()
    }
}
