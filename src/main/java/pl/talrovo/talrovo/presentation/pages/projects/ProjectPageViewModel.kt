package pl.talrovo.talrovo.presentation.pages.projects

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationResult
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.WhileSubscribed
import pl.talrovo.talrovo.domain.analytics.Reporter
import pl.talrovo.talrovo.domain.analytics.remap
import pl.talrovo.talrovo.domain.base.EffectViewModel
import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.domain.location.LocationProvider
import pl.talrovo.talrovo.domain.repo.ProjectRepository
import pl.talrovo.talrovo.model.db.ProjectWithCategories

/**
 * The view model for all projects screen. This view model can display projects and categories for
 * projects. The outcome of all selections is stored in a [SelectedState] class.
 *
 * On start projects are synced; a failed sync or an empty project list is reported as an [Effect].
 */
@HiltViewModel
class ProjectPageViewModel @Inject constructor(
  private val projectRepository: ProjectRepository,
  val locationProvider: LocationProvider,
  private val reporter: Reporter
) : EffectViewModel<Effect>() {

  // Currently selected project, category, location and shown items
  private val _selectedState: MutableStateFlow<SelectedState> = MutableStateFlow(SelectedState())

  /**
   * List of all projects with categories.
   */
  private val _projects: SharedFlow<List<ProjectWithCategories>> = projectRepository
    .allProjectsWithCategories()
    .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)), 1)

  /**
   * Current search query used to filter [filteredItems].
   */
  private val searchQuery: MutableStateFlow<String> = MutableStateFlow<String>("")

  /**
   * Items filtered by the current search query and selection.
   */
  val filteredItems: SharedFlow<List<Any>> = prepareFilteredProjects()

  /**
   * The state of selected project, project category, location and current [SelectedState.Show]
   * state.
   */
  val selectedState: StateFlow<SelectedState> = _selectedState.asStateFlow()

  init {
    launchWithLoading {
      // Set the timeout for loading all projects that shall not exceed 15s
      val syncedCount = withTimeoutOrNull(15.toDuration(DurationUnit.SECONDS)) {
        // Gets current location before syncing the projects
        val lastLocation = locationProvider.getLastLocation()
        // A throwing sync becomes a -1 result here instead of escaping, so the timeout block still
        // returns a count.
        val loadResult = runCatching { projectRepository.syncProjects(lastLocation) }

        // Report the failure; -1 marks a failed sync
        loadResult.exceptionOrNull()?.let { exception ->
          reporter.logException(exception.remap())
        }
        loadResult.getOrDefault(-1)
      }

      // Falls back to the cached project count when the sync timed out
      val size = syncedCount ?: _projects.first().size

      // A timeout with an empty cache lands on 0, so it shows NoProjects rather than ApiError;
      // only a thrown sync error yields -1.
      when (size) {
        // The sync failed
        -1 -> setEffect(Effect.ApiError)

        // No projects were loaded
        0 -> setEffect(Effect.NoProjects)

        else -> Unit
      }
    }
  }

  /** Sets the local saved search query field */
  fun setSearchQuery(query: String) {
    this.searchQuery.value = query
  }

  /**
   * Sets currently selected items.
   *
   * This method will set provided [project] and [category] into view model's [_selectedState],
   * fetch the last location and then this state will be available in Compose layer via
   * [selectedState].
   *
   * After setting desired items this method does no navigation. This task is to be delegated
   * to another function.
   */
  fun setSelectedProject(
    project: ProjectWithCategories?,
    category: ProjectCategory?
  ) {
    // Firstly set data that was directly passed into a method
    _selectedState.update {
      it.copy(
        project = project,
        projectCategory = category
      )
    }

    // Then fetch the last location, showing global loading meanwhile
    launchWithDebounce(Dispatchers.Default, "location") {
      setTagLoading(LOADING_TAG, true)
      // The finally clears the loading tag even when the lookup throws or this job is cancelled by
      // a newer debounced call; otherwise loading would stay on.
      val lastLocation = try {
        locationProvider.getLastLocation()
      } finally {
        setTagLoading(LOADING_TAG, false)
      }

      // The location is written only after the lookup returns, so project and category are visible
      // before it arrives.
      _selectedState.update { it.copy(lastLocation = lastLocation) }
    }

  }

  fun setShownItems(shown: SelectedState.Show) {
    // Switching modes always clears the query, in the UI and in the filter.
    enqueueEffect(Effect.ClearSearch)
    searchQuery.value = ""
    _selectedState.update {
      it.copy(
        projectCategory = if (shown != SelectedState.Show.Categories) null else it.projectCategory,
        show = shown
      )
    }
  }

  fun updateLocationEnabled(isEnabled: Boolean) {
    _selectedState.update { it.copy(isLocationEnabled = isEnabled) }
  }

  fun updateLocationResult(result: LocationResult?) {
    // A null result clears lastLocation rather than keeping the previous one.
    _selectedState.update { it.copy(lastLocation = result?.lastLocation) }
  }

  /**
   * Called from the filteredItems initializer, so _projects, searchQuery and _selectedState must
   * be declared above it or combine would receive nulls.
   */
  private fun prepareFilteredProjects(): SharedFlow<List<Any>> {
    // Eagerly keeps this combine, and so _projects, subscribed for the whole viewModelScope.
    // Replay 1 gives new collectors the latest list at once.
    return combine(
      _projects,
      searchQuery,
      _selectedState,
      ProjectSearchFilter()
    ).shareIn(viewModelScope, SharingStarted.Eagerly, 1)
  }

  /** Navigates back either to project selection or out of the projects screen */
  fun requestNavBack(ignoreShowMode: Boolean = false) {
    // Back from Categories returns to Projects, which also drops the selected category.
    if (selectedState.value.show == SelectedState.Show.Categories && !ignoreShowMode) {
      setShownItems(SelectedState.Show.Projects)
    } else {
      enqueueEffect(Effect.RequestBackNavigation)
    }
  }
}
