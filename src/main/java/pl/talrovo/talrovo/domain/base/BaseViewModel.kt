/*
 * Tracks running work per string tag as a reference count held in a state flow, and exposes
 * whether any tag is active. withLoading wraps synchronous blocks and launchWithLoading wraps
 * coroutines in viewModelScope; both raise the count through setTagLoading before starting and
 * lower it when done. launchWithDebounce keeps a separate tag set that only stops duplicate
 * launches and never touches loading state.
 */
package pl.talrovo.talrovo.domain.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    /**
     * Maps each tag to its number of active holders; a tag is removed rather than stored at zero,
     * so only active tags appear.
     */
    private val _loadingTags: MutableStateFlow<Map<String, Int>> =
        MutableStateFlow(emptyMap())
    /**
     * A concurrent set, since tags are added by the caller and removed by completion handlers that
     * may run on other threads.
     */
    private val debounceTags: MutableSet<String> =
        ConcurrentSkipListSet()

    val loadingTags: StateFlow<Map<String, Int>> = _loadingTags.asStateFlow()

    /**
     * True while any tag is present; Eagerly keeps the value current even with no collectors.
     */
    val isLoading: StateFlow<Boolean> = _loadingTags
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    protected inline fun <T> withLoading(tag: String = LOADING_TAG, block: () -> T): T {
        setTagLoading(tag, isLoading = true)
        try {
            return block()
        } finally {
            // Sits in finally, so the count is lowered even when block throws.
            setTagLoading(tag, isLoading = false)
        }
    }

    protected fun launchWithLoading(
        context: CoroutineContext = Dispatchers.IO,
        tag: String = LOADING_TAG,
        debounce: Boolean = false,
        block: suspend CoroutineScope.() -> Unit
    ): Job? {
        return when {
            // With debounce, the launch is skipped and null returned if the tag is already
            // counted, whether by a coroutine or by withLoading.
            debounce && _loadingTags.value.containsKey(tag) -> null
            else -> {
                setTagLoading(tag, isLoading = true)
                viewModelScope.launch(context, block = block).apply {
                    // Fires on normal completion, failure or cancellation, so every increment made
                    // above is undone.
                    invokeOnCompletion { setTagLoading(tag, isLoading = false) }
                }
            }
        }
    }

    protected fun launchWithDebounce(
        context: CoroutineContext = Dispatchers.IO,
        tag: String = LOADING_TAG,
        block: suspend CoroutineScope.() -> Unit
    ): Job? {
        return when {
            tag in debounceTags -> null
            else -> {
                debounceTags += tag
                viewModelScope.launch(context, block = block).apply {
                    invokeOnCompletion { debounceTags -= tag }
                }
            }
        }
    }

    /**
     * Example: two launches on one tag give a count of 2; the first finish drops it to 1 and the
     * second removes the key. Because update retries its lambda on contention, concurrent calls do
     * not lose counts.
     */
    fun setTagLoading(tag: String, isLoading: Boolean) {
        if (isLoading) {
            _loadingTags.update { currentTags ->
                val loadingCount = currentTags[tag] ?: 0
                val newLoadingCount = loadingCount + 1
                currentTags + (tag to newLoadingCount)
            }
        } else {
            _loadingTags.update { currentTags ->
                val loadingCount = currentTags[tag]
                when {
                    // A missing key or a count of 1 removes the tag, so an extra decrement never
                    // leaves a zero or negative entry.
                    loadingCount == null || loadingCount <= 1 -> currentTags - tag
                    else -> {
                        val newLoadingCount = loadingCount - 1
                        currentTags + (tag to newLoadingCount)
                    }
                }
            }
        }
    }

    companion object {
        const val LOADING_TAG = "GlobalLoading"
    }
}
