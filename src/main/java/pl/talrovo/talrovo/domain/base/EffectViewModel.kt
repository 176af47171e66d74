/*
 * Adds one-off UI effects to BaseViewModel by sending them into a rendezvous channel that is
 * exposed as a shared flow without replay. setEffect suspends until the effect is taken, while
 * enqueueEffect sends it from a new coroutine so non-suspending callers do not wait.
 */
package pl.talrovo.talrovo.domain.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class EffectViewModel<Effect : UiEffect> : BaseViewModel() {
    private val _effect = Channel<Effect>()
    /**
     * WhileSubscribed reads the channel only while there are subscribers, so with none a pending
     * send waits instead of being dropped.
     */
    val effect: SharedFlow<Effect> =
        _effect
            .receiveAsFlow()
            .shareIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                0
            )

    suspend fun setEffect(effect: Effect) {
        _effect.send(effect)
    }

    protected fun enqueueEffect(effect: Effect) {
        viewModelScope.launch { setEffect(effect) }
    }
}
