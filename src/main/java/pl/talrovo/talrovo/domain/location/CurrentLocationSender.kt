package pl.talrovo.talrovo.domain.location

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

// Sends a freshly requested location, marked as current.
internal class CurrentLocationSender(
    private val scope: ProducerScope<Pair<Location?, Boolean>>,
    private val provider: FusedLocationProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        // Suspends until the provider answers; the location may be null, and send may suspend.
        scope.send(provider.getCurrentLocation() to true)
    }
}
