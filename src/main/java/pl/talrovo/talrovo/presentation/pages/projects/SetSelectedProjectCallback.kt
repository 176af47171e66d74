package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.model.db.ProjectWithCategories

/** Bound reference to [ProjectPageViewModel.setSelectedProject]. */
internal class SetSelectedProjectCallback(private val receiver: ProjectPageViewModel) :
    (ProjectWithCategories?, ProjectCategory?) -> Unit {
    /**
     * Passes both values through unchanged, so a null project or category reaches
     * setSelectedProject as null.
     */
    override fun invoke(projectWithCategories: ProjectWithCategories?, category: ProjectCategory?) {
        receiver.setSelectedProject(projectWithCategories, category)
    }
}
