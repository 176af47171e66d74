/*
 * Shows a debug dialog that starts with an optional message and, on request, replaces it with the
 * last known location as text. newInstance stores the message in the arguments, and Hilt injects
 * the location provider. The update button reads the location in a coroutine scoped to the view's
 * lifecycle.
 */
package pl.talrovo.talrovo.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.talrovo.talrovo.databinding.DialogDebugBinding
import pl.talrovo.talrovo.domain.LocationUtils
import pl.talrovo.talrovo.domain.location.LocationProvider

@AndroidEntryPoint(DialogFragment::class)
class DebugDialog : Hilt_DebugDialog() {

    companion object {
        const val INITIAL_MESSAGE_KEY = "initial-message-key"

        /**
         * A null message is stored as is, and onViewCreated turns it into an empty string.
         */
        fun newInstance(initialMessage: String? = null) = DebugDialog().apply {
            arguments = bundleOf(INITIAL_MESSAGE_KEY to initialMessage)
        }
    }

    @Inject
    lateinit var locationProvider: LocationProvider

    var binding: DialogDebugBinding? = null

    /**
     * The window is resized here, after the dialog exists, to span the full width and wrap its
     * content's height.
     */
    override fun onResume() {
        super.onResume()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDebugBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps won't dismiss it, so the dismiss button is the only way to
        // close it.
        isCancelable = false

        binding?.text?.text = arguments?.getString(INITIAL_MESSAGE_KEY).orEmpty()
        // The button stays disabled until the location text is set, so repeated taps cannot start
        // overlapping lookups.
        binding?.updateButton?.setOnClickListener {
            binding?.updateButton?.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                binding?.text?.text = LocationUtils.latLngToString(locationProvider.getLastLocation())
                binding?.updateButton?.isEnabled = true
            }
        }
        binding?.dismissButton?.setOnClickListener { this.dismissAllowingStateLoss() }
    }
}
