package pl.talrovo.talrovo.domain.location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal class FusedLocationProviderGetDesiredLocationClosure2x1(
    private val locationProvider: FusedLocationProvider
) : suspend (ProducerScope<Pair<Location?, Boolean>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Pair<Location?, Boolean>>) {
        scope.launch(block = FusedLocationProviderGetDesiredLocationClosure2x1x1(scope, locationProvider))
        scope.launch(block = FusedLocationProviderGetDesiredLocationClosure2x1x2(scope, locationProvider))
    }
}
