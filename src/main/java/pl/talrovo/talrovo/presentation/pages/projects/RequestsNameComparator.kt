package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by requests name.
 */
class RequestsNameComparator : Comparator<ProjectWithCategories> {
  override fun compare(o1: ProjectWithCategories, o2: ProjectWithCategories): Int {
    val projectName1 = o1.project.requestsName
    val projectName2 = o2.project.requestsName
    return compareValues(projectName1, projectName2)
  }
}
