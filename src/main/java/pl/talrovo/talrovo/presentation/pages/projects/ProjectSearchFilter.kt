package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/** Filters the projects, or the selected project's categories, by the search text. */
internal class ProjectSearchFilter :
    suspend (List<ProjectWithCategories>, String, SelectedState) -> List<Any> {
    override suspend fun invoke(
        list: List<ProjectWithCategories>,
        search: String,
        state: SelectedState
    ): List<Any> {
        return if (state.show == SelectedState.Show.Projects) {
            list.filter {
                // A blank search keeps every item; matching ignores case, on requests or
                // contractor name.
                search.isBlank()
                        || it.project.requestsName.contains(search, ignoreCase = true)
                        || it.project.contractorName.contains(search, ignoreCase = true)
            }.sortedWith(ContractorNameComparator())
                .sortedWith(RequestsNameComparator())
        } else if (state.show == SelectedState.Show.Categories && state.project != null)
            state.project.categories.filter {
                search.isBlank() || it.name.contains(search, ignoreCase = true)
            }.sortedWith(CategoryNameComparator())
        else listOf()
    }
}
