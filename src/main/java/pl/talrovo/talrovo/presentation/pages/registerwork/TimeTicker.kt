package pl.talrovo.talrovo.presentation.pages.registerwork

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ProducerScope
import kotlin.time.Duration.Companion.seconds

internal class TimeTicker : suspend (ProducerScope<Unit>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Unit>) {
        // Emits at once, then once a second until the producer's scope is cancelled.
        while (scope.isActive) {
            scope.send(Unit)
            delay(1.seconds)
        }
    }
}
