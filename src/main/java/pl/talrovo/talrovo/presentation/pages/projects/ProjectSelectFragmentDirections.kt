/*
 * Gives the project selection screen its navigation directions to the register work, settings and
 * web view pages, each delegated to the graph-wide NavGraphDirections.
 */
package pl.talrovo.talrovo.presentation.pages.projects

import androidx.navigation.NavDirections

import pl.talrovo.talrovo.NavGraphDirections

class ProjectSelectFragmentDirections private constructor() {
  companion object {
    fun toRegisterWorkPage(): NavDirections = NavGraphDirections.toRegisterWorkPage()

    fun toSettingsPage(): NavDirections = NavGraphDirections.toSettingsPage()

    fun toWebViewFragment(): NavDirections = NavGraphDirections.toWebViewFragment()
  }
}
