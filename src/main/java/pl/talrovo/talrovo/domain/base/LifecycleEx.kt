package pl.talrovo.talrovo.domain.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

interface LifecycleEx {
    // A fragment collects in its view's lifecycle, an activity in its own.
    val lifecycleOwnerEx: LifecycleOwner
        get() = if (this is Fragment) viewLifecycleOwner else this as LifecycleOwner

    // The implementing owner's own lifecycle (Fragment's or ComponentActivity's getLifecycle).
    val lifecycle: Lifecycle

    // Collects only while resumed: the collection stops on pause and starts again on resume.
    fun <T> collectOnResumed(flow: Flow<T>, block: suspend (T) -> Unit) {
        // Runs in the owner's lifecycleScope, so collection ends for good when that owner is
        // destroyed.
        lifecycleOwnerEx.lifecycleScope.launch(
            block = CollectWithLifecycleBlock(flow, this, Lifecycle.State.RESUMED, block)
        )
    }

    // As collectOnResumed, cancelling the block still running when a new value comes.
    fun <T> collectLatestOnResumed(flow: Flow<T>, block: suspend (T) -> Unit) {
        // Leaving RESUMED cancels collectLatest; resuming starts a fresh collection.
        lifecycleOwnerEx.lifecycleScope.launch(
            block = RepeatOnLifecycleBlock(this, Lifecycle.State.RESUMED) { flow.collectLatest(block) }
        )
    }

    // Collects once, suspended (not cancelled) while not resumed: no value is collected twice.
    fun <T> collectWhenResumed(flow: Flow<T>, block: suspend (T) -> Unit) {
        lifecycleOwnerEx.lifecycleScope.launch(
            block = WhenStateAtLeastBlock(this, Lifecycle.State.RESUMED) {
                flow.collect(BlockFlowCollector(block))
            }
        )
    }
}
