package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.domain.db.ProjectCategory

/**
 * Compares project categories by name.
 */
class CategoryNameComparator : Comparator<ProjectCategory> {
  override fun compare(o1: ProjectCategory, o2: ProjectCategory): Int {
    // Plain String order is case-sensitive: "Zeta" sorts before "alpha".
    return compareValues(o1.name, o2.name)
  }
}
