/*
 * Exposes three navigation actions for the settings page, each forwarding to the same-named
 * NavGraphDirections action; the private constructor leaves only the companion functions.
 */
package pl.talrovo.talrovo.presentation.pages.settings

import androidx.navigation.NavDirections
import pl.talrovo.talrovo.NavGraphDirections

class SettingsPageDirections private constructor() {
    companion object {
        fun toSettingsPage(): NavDirections = NavGraphDirections.toSettingsPage()
        fun toWebViewFragment(): NavDirections = NavGraphDirections.toWebViewFragment()
        fun toRegisterWorkPage(): NavDirections = NavGraphDirections.toRegisterWorkPage()
    }
}
