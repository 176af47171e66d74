package pl.talrovo.talrovo.presentation.pages.registerwork

import androidx.navigation.NavController

internal object NavigateToProjectSelect : (NavController) -> Unit {
    override fun invoke(navigator: NavController) {
        // This action is generated for the register-work page, so navigating with it from another
        // destination throws.
        navigator.navigate(RegisterWorkPageDirections.toProjectSelect())
    }
}
