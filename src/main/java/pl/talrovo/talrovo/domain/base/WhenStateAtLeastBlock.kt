package pl.talrovo.talrovo.domain.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope

internal class WhenStateAtLeastBlock(
    private val lifecycleEx: LifecycleEx,
    private val state: Lifecycle.State,
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the implementer's own lifecycle; below state the block pauses instead of being
        // cancelled.
        lifecycleEx.lifecycle.whenStateAtLeast(state, block)
    }
}
