package pl.talrovo.talrovo.domain.location

import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.ProducerScope
import kotlin.time.Duration.Companion.seconds

// Emits null when no location result has arrived within one second.
internal class NoLocationResultTimeout(
    private val producerScope: ProducerScope<LocationResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1.seconds)
        // Checks cancellation again after the delay, so a result that cancelled this job
        // suppresses the null.
        scope.ensureActive()
        producerScope.send(null)
    }
}
