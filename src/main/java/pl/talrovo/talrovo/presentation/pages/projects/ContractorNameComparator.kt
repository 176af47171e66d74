package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by contractor name.
 */
class ContractorNameComparator : Comparator<ProjectWithCategories> {
  override fun compare(o1: ProjectWithCategories, o2: ProjectWithCategories): Int {
    // Case-sensitive order; ProjectSearchFilter uses it as the tie-breaker after requests name.
    return compareValues(o1.project.contractorName, o2.project.contractorName)
  }
}
