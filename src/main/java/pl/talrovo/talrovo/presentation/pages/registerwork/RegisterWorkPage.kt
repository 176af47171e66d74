/*
 * Drives the work-register screen: it shows a list of work elements, turns taps on them into view
 * model calls, and reacts to the view model's state and one-shot effects. When the view is created
 * it asks for location permission, watches connectivity, attaches the adapter and listens for the
 * project picked on the selection screen, which it passes to the view model. State flows refresh
 * the list, the timer and the loader. Effects start or stop the work journal service together with
 * the project geofence, navigate, show dialogs or log the user out. The binding exists only
 * between onCreateView and onDestroyView.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.RegisterWorkPageBinding
import pl.talrovo.talrovo.domain.LocationUtils
import pl.talrovo.talrovo.domain.connectivity.ConnectivityStatus
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.geofencing.GeofencingManager
import pl.talrovo.talrovo.domain.requestLocationProperly
import pl.talrovo.talrovo.domain.util.IntentUtil
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.presentation.base.BaseFragment
import pl.talrovo.talrovo.presentation.dialogs.AlertDialog
import pl.talrovo.talrovo.presentation.pages.errors.ErrorsViewModel
import pl.talrovo.talrovo.presentation.pages.projects.ProjectSelectFragment
import pl.talrovo.talrovo.presentation.pages.registerwork.Effect.*
import pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkAdapter.Action.*

/**
 * Rejestr pracy.
 *
 * Strona odpowiada za wyświetlenie i obsługę głównej listy elementów.
 */
@AndroidEntryPoint(BaseFragment::class)
class RegisterWorkPage : Hilt_RegisterWorkPage() {

    companion object {
        const val TAG = "RegisterWorkPage"
    }

    // Nullable because it is set in onCreateView and cleared in onDestroyView, so code outside
    // that span reaches views through safe calls.
    private var binding: RegisterWorkPageBinding? = null
    private val viewModel: RegisterWorkPageViewModel by viewModels()
    // Scoped to the host activity, so the connectivity status comes from one shared instance
    // rather than one per page.
    private val errorsViewModel: ErrorsViewModel by activityViewModels()

    @Inject
    lateinit var geofencingManager: GeofencingManager

    @Inject
    lateinit var userService: UserService

    // Created once per fragment, so it outlives the view and is reattached to the list each time
    // the view is recreated.
    private val adapter = RegisterWorkAdapter()

    // The settings dialog appears when either fine or coarse location was refused; only granting
    // both keeps it hidden.
    private val locationPermissionLauncher = requestLocationProperly(
        fragment = this,
        onPermissionRequestFinished = { fineLocalization, coarseLocalization ->
            if (!fineLocalization || !coarseLocalization)
                showPermissionNotGrantedDialog()
        }
    )

    // While Cfg.showCollectLocationDialog is true, each call schedules another call one second
    // later, so prompt is called again every second. The loop runs in the view lifecycle scope and
    // ends when the view is destroyed. When the flag is false, prompt is called once.
    fun checkPermissions() {
        if (Cfg.showCollectLocationDialog) {
            // Ponowne sprawdzenie uprawnień po sekundzie
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1_000)
                checkPermissions()
            }
        }
        locationPermissionLauncher.prompt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegisterWorkPageBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkPermissions()
        checkErrors()

        binding?.workElementsList?.adapter = adapter
        setFragmentResultListener(ProjectSelectFragment.REQUEST_KEY) { _, bundle ->
            val projectId = bundle.getString(ProjectSelectFragment.PROJECT_ID) ?: return@setFragmentResultListener
            val categoryId = bundle.getInt(ProjectSelectFragment.CATEGORY_ID)

            viewModel.trySetProjectId(projectId, categoryId)
        }

        setupListeners()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Reloads state on every resume, including the return from project selection or from the
        // settings screen.
        viewModel.refreshState()
    }

    private fun setupListeners() {
        // Maps each adapter action to one view model call, except OPEN_LOCATION_SETTINGS, which
        // opens the app permission settings directly.
        adapter.onAction = {
            when (it) {
                START_WORK -> viewModel.pickProject()
                RESUME_WORK -> viewModel.tryResumeWork()
                PAUSE_WORK -> viewModel.pauseWork()
                END_WORK -> viewModel.endWork()
                CHANGE_PROJECT -> viewModel.endWorkAndChangeProject()
                OPEN_LOCATION_SETTINGS -> IntentUtil.openAppPermissionSettings(context)
            }
        }
    }

    private fun setupObservers() {
        // If the fragment has no context, the list refresh is skipped.
        collectOnResumed(viewModel.workState) { workState ->
            adapter.refreshData(context ?: return@collectOnResumed, workState)
        }

        collectOnResumed(viewModel.time) { time ->
            adapter.refreshTime(time)
        }

        collectWhenResumed(viewModel.isLoading) {
            binding?.loader?.visibility = if (it) VISIBLE else GONE
        }

        collectOnResumed(viewModel.loadingTags) {
            // The location tag gets its own message so the user knows the wait is for a location;
            // any other tag gets the generic text.
            val loadingInfoResId = if (it.containsKey(RegisterWorkPageViewModel.LOCATION_TAG))
                R.string.wait_for_location
            else
                R.string.wait_for_any

            binding?.loaderText?.text = getString(loadingInfoResId)
        }

        collectWhenResumed(viewModel.effect) {
            when (it) {
                IncorrectLocation -> showUserOutsideLocationDialog()
                is StartWorkService -> {
                    // The service is started first, then the geofence is set with the same project
                    // and work id, so both refer to the same work entry.
                    startService(it.project.id, it.workId)
                    geofencingManager.setGeofenceForProject(it.project, it.workId)
                }
                is EndWorkService -> {
                    stopService()
                    geofencingManager.removeGeofence()
                }
                NavigateUnsentWork -> RegisterWorkPageDirections
                    .toSendEntriesToAccept()
                    .let { findNavController().navigate(it) }
                PickProject -> {
                    val context = context ?: return@collectWhenResumed
                    val isLocationAllowed = LocationUtils.hasLocationPermission(context)

                    // Navigates only while this page is the current destination, so a late or
                    // repeated effect does not navigate away a second time; a null destination
                    // does nothing.
                    findNavController().currentDestination?.let {
                        if (it.id != R.id.registerWorkPage)
                            return@collectWhenResumed

                        if (isLocationAllowed) {
                            // The chosen project comes back through the REQUEST_KEY result
                            // listener registered in onViewCreated.
                            navigator(this, NavigateToProjectSelect)
                        } else {
                            showPermissionNotGrantedDialog()
                        }
                    }
                }
                LogoutUnauthorized -> {
                    // Without an attached activity, the whole logout is skipped. Otherwise the
                    // service is stopped and the user logged out before the login screen starts
                    // and this activity finishes.
                    val activity = activity ?: return@collectWhenResumed

                    WorkJournalService.stop(activity)
                    userService.logout(activity)
                    LoginActivity.start(activity)
                    activity.finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references, because the fragment can outlive its view.
        binding = null
    }

    /**
     * Wyświetla alert przy braku połączenia z siecią.
     */
    private fun checkErrors() {
        collectOnResumed(errorsViewModel.connectivityStatus) {
            if (it == ConnectivityStatus.NOT_CONNECTED) {
                // Checks for an alert that is already shown, so repeated NOT_CONNECTED emissions
                // do not stack dialogs.
                if (!AlertDialog.isAdded(childFragmentManager)) {
                    AlertDialog.show(
                        childFragmentManager,
                        getString(R.string.problem_alert_header_connect_problem),
                        getString(R.string.problem_alert_description_connect_problem)
                    )
                }
            }
        }
    }

    /**
     * Uruchamianie usługi rejestru pracy.
     */
    private fun startService(projectId: String, workId: String) {
        // The service gets the work id and project id as extras under WorkJournalService's own
        // keys.
        val startIntent = Intent(requireContext(), WorkJournalService::class.java)
        startIntent.putExtra(WorkJournalService.WORK_ID_EXTRA, workId)
        startIntent.putExtra(WorkJournalService.PROJECT_ID_EXTRA, projectId)
        requireContext().startService(startIntent)
    }

    private fun stopService() {
        // Does nothing when the fragment is detached from its activity.
        activity?.let { WorkJournalService.stop(it) }
    }

    private fun showPermissionNotGrantedDialog() {
        // Used both after a permission request that did not grant both locations and when a
        // project pick is attempted without location permission. Close only dismisses the dialog;
        // the settings button opens app permission settings and then dismisses it.
        android.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.error_happened)
            .setMessage(R.string.location_permission_not_granted)
            .setNegativeButton(R.string.location_permission_not_granted_close) { di, _ -> di.dismiss() }
            .setPositiveButton(R.string.location_permission_not_granted_settings) { dialog, _ ->
                IntentUtil.openAppPermissionSettings(context)
                dialog.dismiss()
            }
            .show()
    }

    private fun showUserOutsideLocationDialog() {
        // Shown for the IncorrectLocation effect, through the child fragment manager so the dialog
        // belongs to this page.
        AlertDialog.show(
            childFragmentManager,
            getString(R.string.problem_alert_header_no_project_available),
            getString(R.string.localization_warning)
        )
    }
}
