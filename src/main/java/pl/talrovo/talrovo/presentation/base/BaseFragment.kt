/*
 * Base fragment offering shortcuts to its navigation controller, where navigator(...) runs a
 * navigation action only if a controller is found and, optionally, the current destination is the
 * given fragment. It returns whether the action ran.
 */
package pl.talrovo.talrovo.presentation.base

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import pl.talrovo.talrovo.domain.base.LifecycleEx

abstract class BaseFragment : Fragment(), LifecycleEx {
    /**
     * findNavController throws when no controller is found, unlike navigator(), which returns
     * false instead.
     */
    val navigator: NavController get() = findNavController()

    fun navigator(
        checkCurrent: BaseFragment? = null,
        body: (NavController) -> Unit,
    ): Boolean {
        val controller = runCatching {
            findNavController()
        }.getOrNull() ?: return false

        // A destination that is not a fragment destination, or one whose class name differs from
        // checkCurrent's class, returns false without calling body.
        if (checkCurrent != null) {
            val navDestination = controller.currentDestination.let {
                if (it is FragmentNavigator.Destination) it else return false
            }

            val navDestinationClassIsCheckCurrent = runCatching {
                navDestination.className == checkCurrent.javaClass.name
            }.getOrNull() ?: false

            if (!navDestinationClassIsCheckCurrent) return false
        }

        body(controller)

        return true
    }
}
