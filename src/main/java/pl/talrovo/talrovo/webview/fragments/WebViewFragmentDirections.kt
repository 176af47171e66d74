/*
 * Exposes this fragment's navigation actions, each delegating to the matching NavGraphDirections
 * action. The private constructor leaves only the companion functions usable.
 */
package pl.talrovo.talrovo.webview.fragments

import androidx.navigation.NavDirections

import pl.talrovo.talrovo.NavGraphDirections

class WebViewFragmentDirections private constructor() {
    companion object {
        fun toRegisterWorkPage(): NavDirections = NavGraphDirections.toRegisterWorkPage()

        fun toSettingsPage(): NavDirections = NavGraphDirections.toSettingsPage()

        fun toWebViewFragment(): NavDirections = NavGraphDirections.toWebViewFragment()
    }
}
