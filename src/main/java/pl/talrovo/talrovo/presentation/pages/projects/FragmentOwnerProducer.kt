package pl.talrovo.talrovo.presentation.pages.projects

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the fragment itself, so the fragment is the view model store owner.
     */
    override fun invoke(): Fragment = fragment
}
