package pl.talrovo.talrovo.domain.location

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

// Sends the last known location, marked as not current.
internal class LastLocationSender(
    private val scope: ProducerScope<Pair<Location?, Boolean>>,
    private val provider: FusedLocationProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        // Sent with false so consumers can tell it from the current fix; may be null.
        scope.send(provider.getLastLocation() to false)
    }
}
