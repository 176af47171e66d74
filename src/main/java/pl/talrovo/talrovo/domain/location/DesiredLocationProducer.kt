package pl.talrovo.talrovo.domain.location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal class DesiredLocationProducer(
    private val locationProvider: FusedLocationProvider
) : suspend (ProducerScope<Pair<Location?, Boolean>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Pair<Location?, Boolean>>) {
        // Both senders run concurrently, so the two may arrive in either order; the Boolean
        // distinguishes them.
        scope.launch(block = LastLocationSender(scope, locationProvider))
        scope.launch(block = CurrentLocationSender(scope, locationProvider))
    }
}
