package pl.talrovo.talrovo.domain.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ProjectCategory.PROJECT_ID)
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
        const val PROJECT_ID = "project_id"
    }
}
