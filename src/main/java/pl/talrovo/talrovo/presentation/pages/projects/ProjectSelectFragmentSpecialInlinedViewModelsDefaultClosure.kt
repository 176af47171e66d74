package pl.talrovo.talrovo.presentation.pages.projects

import androidx.fragment.app.Fragment

class ProjectSelectFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
