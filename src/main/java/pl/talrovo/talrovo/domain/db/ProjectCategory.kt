package pl.talrovo.talrovo.domain.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ProjectCategory.TABLE_NAME)
data class ProjectCategory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val projectId: String = "",
    val categoryId: Int,
    val name: String,
    val type: String,
    val expectedTime: Double?,
    val reportedTime: Double?
) {
    companion object {
        /**
         * ProjectDao's deleteAllCategories query hard-codes this same table name, so both must
         * change together.
         */
        const val TABLE_NAME = "project_id"
    }
}
