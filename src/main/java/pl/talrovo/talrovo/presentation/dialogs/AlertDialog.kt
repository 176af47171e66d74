/*
 * Displays a message dialog whose header, description and icon come from its arguments bundle. The
 * companion's show() packs a header and description under TITLE and CONTENT and shows a new
 * instance under TAG, and isAdded() looks the dialog up by that same tag. Closing through the
 * cross image or the back button both dismiss the dialog and pop the navigation back stack to the
 * register work page.
 */
package pl.talrovo.talrovo.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.DialogErrorInfoBinding

class AlertDialog : DialogFragment() {

    private var binding: DialogErrorInfoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_Talrovo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogErrorInfoBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(TITLE)
        val content = arguments?.getString(CONTENT)
        // The icon is picked by comparing the title with the localized connect-problem header:
        // only an exact match gets the no-internet icon, and any other title, including null, gets
        // the warning icon.
        if(title == getString(R.string.problem_alert_header_connect_problem))
        {
            binding?.alertImage?.setImageResource(R.drawable.ic_no_internet)
            binding?.alertHeaderInfoText?.text = title
            binding?.alertDescInfoText?.text = content
        }else
        {
            binding?.alertImage?.setImageResource(R.drawable.ic_warning)
            binding?.alertHeaderInfoText?.text = title
            binding?.alertDescInfoText?.text = content
        }
        setListeners()
    }

    /**
     * popBackStack with inclusive false removes destinations above registerWorkPage but keeps that
     * page itself on top.
     */
    private fun dismissAndNavigateBackToRegisterWorkPage() {
        dismissAllowingStateLoss()
        findNavController().popBackStack(R.id.registerWorkPage, false)
    }

    private fun setListeners() {
        // Tied to viewLifecycleOwner, so the callback is removed once this dialog's view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            dismissAndNavigateBackToRegisterWorkPage()
        }
        binding?.crossImg?.setOnClickListener { dismissAndNavigateBackToRegisterWorkPage() }
    }

    companion object {
        const val TAG = "ErrorDialog"

        const val TITLE = "title"
        const val CONTENT = "content"

        /**
         * Either argument may be left null; it is then stored as a null entry and shown as empty
         * text.
         */
        fun show(manager: FragmentManager, header: String? = null, description: String?=null) {
            val dialog = AlertDialog().apply {
                arguments = bundleOf(
                    TITLE to header,
                    CONTENT to description
                )
            }
            dialog.show(manager, TAG)
        }

        /**
         * Gives true only if a fragment is found under TAG, is an AlertDialog, and is currently
         * added; any other case gives false.
         */
        fun isAdded(fragmentManager: FragmentManager): Boolean {
            val f = fragmentManager.findFragmentByTag(TAG) as? AlertDialog
            return f?.isAdded == true
        }
    }
}
