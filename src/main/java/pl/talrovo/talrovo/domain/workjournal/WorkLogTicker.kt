package pl.talrovo.talrovo.domain.workjournal

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ProducerScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Emits a tick every second for as long as the producer scope is active.
 */
internal class WorkLogTicker : suspend (ProducerScope<Unit>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Unit>) {
        while (scope.isActive) {
            // The first tick goes out at once, then one per second; a slow consumer stretches the
            // interval.
            scope.send(Unit)
            delay(1.toDuration(DurationUnit.SECONDS))
        }
    }
}
