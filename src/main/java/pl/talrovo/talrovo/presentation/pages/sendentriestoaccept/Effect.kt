/*
 * Effects the send-entries screen emits: going back, or an error carrying its throwable.
 */
package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import pl.talrovo.talrovo.domain.base.UiEffect

sealed interface Effect : UiEffect {
    object NavigateBack : Effect

    data class Error(val throwable: Throwable) : Effect
}
