package pl.talrovo.talrovo.domain.location

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

// Sends the last known location, marked as not current.
internal class FusedLocationProviderGetDesiredLocationClosure2x1x1(
    private val scope: ProducerScope<Pair<Location?, Boolean>>,
    private val provider: FusedLocationProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.send(provider.getLastLocation() to false)
    }
}
