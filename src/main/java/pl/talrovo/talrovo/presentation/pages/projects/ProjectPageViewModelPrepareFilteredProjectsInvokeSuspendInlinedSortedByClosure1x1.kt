package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by contractor name.
 */
class ProjectPageViewModelPrepareFilteredProjectsInvokeSuspendInlinedSortedByClosure1x1<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val contractorName1 = (o1 as ProjectWithCategories).project.contractorName
    val contractorName2 = (o2 as ProjectWithCategories).project.contractorName
    return compareValues(contractorName1, contractorName2)
  }
}
