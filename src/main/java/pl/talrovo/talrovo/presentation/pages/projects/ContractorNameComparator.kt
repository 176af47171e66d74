package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * Compares projects by contractor name.
 */
class ContractorNameComparator : Comparator<ProjectWithCategories> {
  override fun compare(o1: ProjectWithCategories, o2: ProjectWithCategories): Int {
    val contractorName1 = o1.project.contractorName
    val contractorName2 = o2.project.contractorName
    return compareValues(contractorName1, contractorName2)
  }
}
