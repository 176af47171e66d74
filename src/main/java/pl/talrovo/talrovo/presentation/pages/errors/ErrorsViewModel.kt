/*
 * Shares the connectivity checker's status stream with the UI as one hot flow in the view model's
 * scope.
 */
package pl.talrovo.talrovo.presentation.pages.errors

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import pl.talrovo.talrovo.domain.connectivity.ConnectivityChecker
import pl.talrovo.talrovo.domain.connectivity.ConnectivityStatus

@HiltViewModel
class ErrorsViewModel @Inject constructor(
    connectivityChecker: ConnectivityChecker,
) : ViewModel() {
    /**
     * WhileSubscribed() stops the upstream once the last collector leaves; with replay = 0, a late
     * collector sees only statuses emitted after it subscribes.
     */
    val connectivityStatus: SharedFlow<ConnectivityStatus> = connectivityChecker.createConnectivityCheckFlow()
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            replay = 0,
        )
}
