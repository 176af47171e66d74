/*
 * Shows a searchable list of projects, then the chosen project's categories, and returns the
 * picked project and category to the previous screen as a fragment result. Typing goes to the view
 * model as a search query. The view model's flows drive the adapter's items, the selection state,
 * the title and the continue button. Location status and results from the view model's location
 * provider are passed straight back into the view model, and one-off effects become alert dialogs,
 * a cleared search box or a back navigation. Every collector is started from onViewCreated through
 * the base class's collect helpers.
 */
package pl.talrovo.talrovo.presentation.pages.projects

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import dagger.hilt.android.AndroidEntryPoint
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.FragmentSelectProjectBinding
import pl.talrovo.talrovo.domain.LocationUtils
import pl.talrovo.talrovo.domain.connectivity.ConnectivityStatus
import pl.talrovo.talrovo.domain.util.IntentUtil
import pl.talrovo.talrovo.presentation.base.BaseFragment
import pl.talrovo.talrovo.presentation.dialogs.AlertDialog
import pl.talrovo.talrovo.presentation.dialogs.DebugDialog
import pl.talrovo.talrovo.presentation.pages.errors.ErrorsViewModel

@AndroidEntryPoint(BaseFragment::class)
class ProjectSelectFragment : Hilt_ProjectSelectFragment() {
    private val viewModel: ProjectPageViewModel by viewModels()
    private val errorsViewModel: ErrorsViewModel by activityViewModels()
    /**
     * The adapter is created with the fragment rather than with the view, so the same instance is
     * attached again each time onViewCreated runs.
     */
    private val adapter = ProjectPageAdapter()
    private var binding: FragmentSelectProjectBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is kept in a field so the setup methods can reach the views after this
        // returns; its root is the ConstraintLayout returned here.
        return FragmentSelectProjectBinding.inflate(inflater)
            .apply { binding = this }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The connectivity collector is registered before the list and other observers are set up.
        checkErrors()
        binding?.projectList?.adapter = adapter
        // Selections from the list are forwarded to the view model, which publishes the new state
        // through selectedState.
        adapter.onProjectSelected = SetSelectedProjectCallback(viewModel)
        adapter.onOpenLocationSettings = {
            IntentUtil.openLocationSettings(context)
        }
        setupListeners()
        setupObservers()
        setupEffectObserver()
    }

    private fun setupListeners() {
        // The callback is bound to the view lifecycle, so it is removed with the view. The system
        // back button goes through the view model, while the cross image below pops the back stack
        // directly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.requestNavBack()
        }

        binding?.run {
            searchProjectEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is sent as an empty query, so the view model never receives
                    // null.
                    viewModel.setSearchQuery(s?.toString().orEmpty())
                }
            })
            searchProjectEditText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    // Losing focus also closes the keyboard, so the list is not left covered.
                    hideSoftKeyboard(view, activity)
                    view.clearFocus()
                }
            }
            crossImg.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    // Counts quick consecutive taps and opens the debug dialog on the fifth one.
    private fun onDebugTap(counter: Ref.IntRef, lastMs: Ref.LongRef, view: View) {
        val now = System.currentTimeMillis()

        if (counter.element == 4) {
            counter.element = 0
            showDebugDialog()
            return
        }
        if (counter.element == 0 || now - lastMs.element < 1000) {
            lastMs.element = now
            counter.element += 1
            return
        }

        counter.element = 0
    }

    private fun setupObservers() {
        // The loader is shown only when loading lasts longer than two seconds.
        collectLatestOnResumed(viewModel.isLoading) { isLoading ->
            if (isLoading) delay(2.seconds)
            // Hiding the loader is not delayed; only showing it waits.
            binding?.loader
                ?.root
                ?.isVisible = isLoading
        }
        collectOnResumed(viewModel.filteredItems) { filteredItems ->
            adapter.items = filteredItems
        }
        collectOnResumed(viewModel.selectedState) { selectState ->
            adapter.selectedState = selectState
            binding?.run {
                // In category mode the title includes the selected project's requestsName, or an
                // empty string if no project is set.
                titleText.text = when (selectState.show) {
                    SelectedState.Show.Projects -> {
                        getString(R.string.select_project)
                    }

                    SelectedState.Show.Categories -> {
                        getString(
                            R.string.select_project_category,
                            selectState.project?.project?.requestsName.orEmpty()
                        )
                    }
                }
                continueButton.isClickable = selectState.canContinue
                // The button stays fully opaque when it can either continue or open the category
                // list, and is dimmed to half only when it can do neither.
                continueButton.alpha = if (selectState.canContinue || selectState.canShowCategories) {
                    1f
                } else {
                    0.5f
                }
                // The listener is replaced on every emission, so each tap acts on the state
                // captured from the latest emission. If both flags are set, one tap both switches
                // to categories and completes the selection.
                continueButton.setOnClickListener {
                    if (selectState.canShowCategories) {
                        viewModel.setShownItems(SelectedState.Show.Categories)
                    }
                    if (selectState.canContinue && selectState.project != null) {
                        val projectId: String = selectState.project.project.id
                        val categoryId: Int? = selectState.projectCategory?.categoryId
                        // The result is set before navigating back, so it is delivered to the
                        // previous screen when that screen receives it.
                        setResult(projectId, categoryId)
                        viewModel.requestNavBack(true)
                    }
                }
            }
        }
        collectOnResumed(viewModel.locationProvider.isLocationEnabled) { isEnabled ->
            viewModel.updateLocationEnabled(isEnabled)
        }

        collectOnResumed(
            viewModel.locationProvider.getLocationResults(
                3.seconds
            )
        ) { result ->
            viewModel.updateLocationResult(result)
        }
    }

    private fun setupEffectObserver() {
        collectOnResumed(viewModel.effect) { effect ->
            when (effect) {
                // Unlike the other dialogs here, the API error dialog is shown without first
                // checking for one already added.
                Effect.ApiError -> {
                    AlertDialog.show(
                        manager = childFragmentManager,
                        header = getString(R.string.problem_alert_header_no_project_available),
                        description = getString(R.string.problem_alert_description_unknown_error)
                    )
                }

                Effect.NoProjects -> {
                    // The isAdded check keeps repeated emissions from stacking a second alert on
                    // top of one already shown.
                    if (!AlertDialog.isAdded(childFragmentManager)) {
                        AlertDialog.show(
                            manager = childFragmentManager,
                            header = getString(R.string.problem_alert_header_no_project_available),
                            description = getString(R.string.problem_alert_description_no_project_available)
                        )
                    }
                }

                Effect.ClearSearch -> binding?.searchProjectEditText?.setText("")

                // findNavController throws when no navigation controller is found. runCatching
                // swallows that, so a late effect just leaves the screen in place.
                Effect.RequestBackNavigation -> runCatching {
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun checkErrors() {
        // Only NOT_CONNECTED reacts; every other status is ignored, and an alert that is already
        // open is not shown twice.
        collectOnResumed(errorsViewModel.connectivityStatus) { status ->
            when (status) {
                ConnectivityStatus.NOT_CONNECTED -> {
                    if (!AlertDialog.isAdded(childFragmentManager)) {
                        AlertDialog.show(
                            manager = childFragmentManager,
                            header = getString(R.string.problem_alert_header_connect_problem),
                            description = getString(R.string.problem_alert_description_connect_problem)
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    private fun hideSoftKeyboard(view: View, activity: Activity?) {
        // The safe cast leaves the manager null when the activity is gone, and the call is then
        // skipped.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showDebugDialog() {
        val state = viewModel.selectedState.value
        val location = state.lastLocation
        val locationString = LocationUtils.latLngToString(location)
        DebugDialog.newInstance(locationString).show(childFragmentManager, null)
    }

    private fun setResult(projectId: String, categoryId: Int?) {
        // The category id may be null, so readers of CATEGORY_ID must accept a missing category
        // when a project is returned on its own.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                PROJECT_ID to projectId,
                CATEGORY_ID to categoryId
            )
        )
    }

    /**
     * Screens that wait for this fragment's result listen on REQUEST_KEY and read the bundle with
     * these two keys.
     */
    companion object {
        const val REQUEST_KEY = "project-select-fragment-key"
        const val PROJECT_ID = "project-id"
        const val CATEGORY_ID = "category-id"
    }
}
