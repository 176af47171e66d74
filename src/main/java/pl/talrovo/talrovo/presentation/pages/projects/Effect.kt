/*
 * Closed set of projects-page UI effects, each a stateless singleton compared by identity.
 */
package pl.talrovo.talrovo.presentation.pages.projects

import pl.talrovo.talrovo.domain.base.UiEffect

sealed interface Effect : UiEffect {
    object ClearSearch : Effect
    object NoProjects : Effect
    object RequestBackNavigation : Effect
    object ApiError : Effect
}
