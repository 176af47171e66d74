package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.domain.db.ProjectCategory

/**
 * Compares project categories by name.
 */
class ProjectPageViewModelPrepareFilteredProjectsInvokeSuspendInlinedSortedByClosure1x3<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val categoryName1 = (o1 as ProjectCategory).name
    val categoryName2 = (o2 as ProjectCategory).name
    return compareValues(categoryName1, categoryName2)
  }
}
