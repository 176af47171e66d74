/*
 * Effects the register-work screen can emit, all singletons except StartWorkService, which carries
 * the project and work id.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import pl.talrovo.talrovo.domain.base.UiEffect
import pl.talrovo.talrovo.model.db.Project

interface Effect : UiEffect {
    object NavigateUnsentWork : Effect
    object PickProject : Effect
    object LogoutUnauthorized : Effect
    object IncorrectLocation : Effect
    data class StartWorkService(val project: Project, val workId: String) : Effect
    object EndWorkService : Effect
}
