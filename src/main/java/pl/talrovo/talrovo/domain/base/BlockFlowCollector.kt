package pl.talrovo.talrovo.domain.base

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a suspend lambda to FlowCollector; each value finishes block before the next is taken.
 */
internal class BlockFlowCollector<T>(
    private val block: suspend (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        block(value)
    }
}
