/*
 * Room loads a Project together with every ProjectCategory whose projectId column equals the
 * project's id column.
 */
package pl.talrovo.talrovo.model.db

import androidx.room.Embedded
import androidx.room.Relation
import pl.talrovo.talrovo.domain.db.ProjectCategory

data class ProjectWithCategories(
    @Embedded val project: Project,
    @Relation(parentColumn = "id", entityColumn = "projectId")
    val categories: List<ProjectCategory>
)
