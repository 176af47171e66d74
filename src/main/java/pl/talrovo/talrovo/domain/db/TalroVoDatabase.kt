/*
 * Room database over the project, category and work journal tables at schema version 1; projectDao
 * and workJournalDao give access to them, and NAME holds the database name.
 */
package pl.talrovo.talrovo.domain.db

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry

@Database(entities = [Project::class, ProjectCategory::class, WorkJournalEntry::class], version = 1)
abstract class TalroVoDatabase : RoomDatabase() {
    abstract val projectDao: ProjectDao
    abstract val workJournalDao: WorkJournalDao

    companion object {
        const val NAME = "talrovo-database"
    }
}
