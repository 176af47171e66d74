/*
 * Gives this page its navigation actions by delegating each one to the graph-wide
 * NavGraphDirections; the private constructor leaves only the companion functions usable.
 */
package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import androidx.navigation.NavDirections
import pl.talrovo.talrovo.NavGraphDirections

class SendEntriesToAcceptPageDirections private constructor() {
    companion object {
        fun toRegisterWorkPage(): NavDirections = NavGraphDirections.toRegisterWorkPage()

        fun toSettingsPage(): NavDirections = NavGraphDirections.toSettingsPage()

        fun toWebViewFragment(): NavDirections = NavGraphDirections.toWebViewFragment()
    }
}
