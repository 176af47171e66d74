package pl.talrovo.talrovo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Directions carry only action ids, with no arguments; the class is never instantiated.
 */
class NavGraphDirections private constructor() {
  companion object {
    fun toRegisterWorkPage(): NavDirections = ActionOnlyNavDirections(R.id.toRegisterWorkPage)

    fun toSettingsPage(): NavDirections = ActionOnlyNavDirections(R.id.toSettingsPage)

    fun toWebViewFragment(): NavDirections = ActionOnlyNavDirections(R.id.toWebViewFragment)
  }
}
