package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.domain.db.ProjectCategory

/**
 * Compares project categories by name.
 */
class CategoryNameComparator : Comparator<ProjectCategory> {
  override fun compare(o1: ProjectCategory, o2: ProjectCategory): Int {
    val categoryName1 = o1.name
    val categoryName2 = o2.name
    return compareValues(categoryName1, categoryName2)
  }
}
