package pl.talrovo.talrovo.model.db

import pl.talrovo.talrovo.domain.db.ProjectCategory

data class ProjectWithCategories(
    val project: Project,
    val categories: List<ProjectCategory>
)
