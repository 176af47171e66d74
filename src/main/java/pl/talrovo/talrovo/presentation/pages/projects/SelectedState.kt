/*
 * Holds the immutable selection state of the project screen and derives from it whether the user
 * may continue or open the category list.
 */
package pl.talrovo.talrovo.presentation.pages.projects

import android.location.Location

import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.model.db.ProjectWithCategories

data class SelectedState(val project: ProjectWithCategories? = null,
                         val projectCategory: ProjectCategory? = null,
                         val lastLocation: Location? = null,
                         val isLocationEnabled: Boolean = true,
                         val show: Show = Show.Projects) {

    enum class Show {
        Projects, Categories
    }

    val isLocationRequired: Boolean
        get() {
            // False when no project is selected, since the null-safe chain then yields null rather
            // than true.
            return project?.project?.checkArea == true
        }

    val invalidLocation: Boolean
        get() {
            // With no project selected, the location never counts as invalid.
            return project != null && !project.project.isWithinRadius(lastLocation)
        }

    val requiresCategory: Boolean
        get() {
            return project != null && project.categories.isNotEmpty()
        }


    val canContinue: Boolean
        get() {
            // Example: a project with two categories, within radius, but with no projectCategory
            // chosen gives false until a category is picked.
            return project != null && // must have a project
                    project.project.isWithinRadius(lastLocation) && // must be within radius of the project
                    (project.categories.isEmpty() || projectCategory != null) && // must have a category if categories are required
                    (isLocationEnabled || !isLocationRequired)  // must have location enabled if location is required
        }

    val canShowCategories: Boolean
        get() {
            // Becomes false once show is Categories, so the list is offered only while projects
            // are shown.
            return project != null &&
                    project.project.isWithinRadius(lastLocation) &&
                    requiresCategory &&
                    show != Show.Categories
        }
}
