package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by requests name.
 */
class RequestsNameComparator : Comparator<ProjectWithCategories> {
  override fun compare(o1: ProjectWithCategories, o2: ProjectWithCategories): Int {
    // The primary key in ProjectSearchFilter, applied after the contractor sort so ties keep that
    // order.
    return compareValues(o1.project.requestsName, o2.project.requestsName)
  }
}
