package pl.talrovo.talrovo.domain.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CollectWithLifecycleBlock<T>(
    private val flow: Flow<T>,
    private val lifecycleEx: LifecycleEx,
    private val state: Lifecycle.State,
    private val block: suspend (T) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowWithLifecycle cancels upstream below state and restarts it on return, so a cold flow
        // starts over.
        flow.flowWithLifecycle(lifecycleEx.lifecycleOwnerEx.lifecycle, state)
            .collect { block(it) }
    }
}
