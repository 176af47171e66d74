package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by requests name.
 */
class ProjectPageViewModelPrepareFilteredProjectsInvokeSuspendInlinedSortedByClosure1x2<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val projectName1 = (o1 as ProjectWithCategories).project.requestsName
    val projectName2 = (o2 as ProjectWithCategories).project.requestsName
    return compareValues(projectName1, projectName2)
  }
}
