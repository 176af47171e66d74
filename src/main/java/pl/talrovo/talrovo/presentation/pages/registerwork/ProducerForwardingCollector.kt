package pl.talrovo.talrovo.presentation.pages.registerwork

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ProducerForwardingCollector(
    private val producer: ProducerScope<Long>
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // send suspends while the channel is full and throws once it is closed.
        producer.send(value)
    }
}
