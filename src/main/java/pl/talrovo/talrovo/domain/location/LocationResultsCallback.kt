package pl.talrovo.talrovo.domain.location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

class LocationResultsCallback internal constructor(
    private val nullJob: Job,
    private val producerScope: ProducerScope<LocationResult?>
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // A real result cancels the pending null timeout so no null follows it.
        nullJob.cancel()
        producerScope.trySend(result)
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        // Only loss of availability is reported, as null; trySend drops it if the channel refuses
        // it.
        if (!availability.isLocationAvailable) producerScope.trySend(null)
    }
}
