/*
 * Declares a location source: suspend lookups of the last, desired and current location, each
 * nullable, a LocationResult flow at a given interval, and a StateFlow of whether location is
 * enabled.
 */
package pl.talrovo.talrovo.domain.location

import android.location.Location
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

interface LocationProvider {
    suspend fun getLastLocation(): Location?
    suspend fun getDesiredLocation(): Location?
    suspend fun getCurrentLocation(): Location?

    fun getLocationResults(interval: Duration): Flow<LocationResult?>

    val isLocationEnabled: StateFlow<Boolean>
}
