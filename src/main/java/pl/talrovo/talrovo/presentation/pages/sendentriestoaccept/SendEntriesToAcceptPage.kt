/*
 * Shows the entries that have not been sent yet and lets the user either send them all or skip
 * them. The view model's workLogs flow fills the adapter, and its effect flow drives navigation
 * and error dialogs. The omit button and the system back button do the same thing: they mark the
 * entries as omitted and then ask the view model to navigate back. The back stack is popped only
 * when Effect.NavigateBack is collected. The binding exists only between onCreateView and
 * onDestroyView.
 */
package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.SendEntriesToAcceptPageBinding
import pl.talrovo.talrovo.presentation.base.BaseFragment
import pl.talrovo.talrovo.presentation.dialogs.AlertDialog

@AndroidEntryPoint(BaseFragment::class)
class SendEntriesToAcceptPage : Hilt_SendEntriesToAcceptPage() {
    /**
     * This is set in onCreateView and cleared in onDestroyView, so every use goes through a safe
     * call.
     */
    private var binding: SendEntriesToAcceptPageBinding? = null

    private val viewModel: SendEntriesToAcceptPageViewModel by viewModels()

    /**
     * The adapter is lazy and lives as long as the fragment, so it outlives recreated views and
     * keeps its last entries.
     */
    private val adapter: NotSendEntriesAdapter by lazy {
        NotSendEntriesAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        SendEntriesToAcceptPageBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.entriesList?.adapter = adapter

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        binding?.apply {
            omitButton.setOnClickListener {
                viewModel.markOmit()
                viewModel.navigateBack()
            }
            sendAllButton.setOnClickListener {
                viewModel.sendWorkLogs()
            }
        }

        // Because the callback is tied to viewLifecycleOwner, it is removed with the view and is
        // not added twice when the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.markOmit()
            viewModel.navigateBack()
        }
    }

    private fun setupObservers() {
        // Collection pauses while the view is below RESUMED, so the list only updates on a visible
        // page.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.workLogs.collect {
                adapter.entries = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.effect.collect {
                when (it) {
                    Effect.NavigateBack -> findNavController().popBackStack()
                    is Effect.Error -> {
                        // Any error marks the entries as omitted before the dialog is shown.
                        viewModel.markOmit()

                        // The header text is the same in both cases; only the description changes,
                        // depending on whether any entries are loaded.
                        if (adapter.entries.isEmpty()) {
                            AlertDialog.show(
                                childFragmentManager,
                                getString(R.string.problem_alert_header_no_project_available),
                                getString(R.string.problem_alert_description_no_project_available)
                            )
                        } else {
                            AlertDialog.show(
                                childFragmentManager,
                                getString(R.string.problem_alert_header_no_project_available),
                                getString(R.string.problem_alert_description_unknown_error)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
