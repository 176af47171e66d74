package pl.talrovo.talrovo.presentation.pages.registerwork

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterWorkPageViewModelTimeClosure1x2(
    private val producer: ProducerScope<Long>
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        producer.send(value)
    }
}
