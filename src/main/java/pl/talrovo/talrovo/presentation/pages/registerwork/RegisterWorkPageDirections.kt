/*
 * Builds navigation directions for the register-work page: two actions local to this screen by
 * resource id, and three delegated to the shared navigation graph's directions.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import pl.talrovo.talrovo.NavGraphDirections
import pl.talrovo.talrovo.R

class RegisterWorkPageDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, with an empty arguments bundle.
     */
    fun toSendEntriesToAccept(): NavDirections =
        ActionOnlyNavDirections(R.id.to_send_entries_to_accept)

    fun toProjectSelect(): NavDirections = ActionOnlyNavDirections(R.id.to_project_select)

    fun toRegisterWorkPage(): NavDirections = NavGraphDirections.toRegisterWorkPage()

    fun toSettingsPage(): NavDirections = NavGraphDirections.toSettingsPage()

    fun toWebViewFragment(): NavDirections = NavGraphDirections.toWebViewFragment()
  }
}
