/*
 * Supplies device locations from the fused location client and tracks whether system location is
 * turned on. The constructor registers a receiver for location mode changes and seeds the enabled
 * flag. One-shot lookups wrap the client's task listeners in cancellable coroutines and resume
 * with null when the call fails. getDesiredLocation reads results from DesiredLocationProducer and
 * decides whether the first is good enough. Continuous updates come through a callback flow that
 * starts a timeout job, requests high-accuracy updates and, when the flow closes, hands its
 * callback to LocationUpdatesRemover.
 */
package pl.talrovo.talrovo.domain.location

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate

class FusedLocationProvider(context: Context) : LocationProvider {

    // Keeps the enabled state in sync with system location mode changes.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.let {
                    _isLocationEnabled.value = LocationManagerCompat.isLocationEnabled(it)
                }
        }
    }

    /**
     * Written by both init and the receiver; the initial false stands only until init reads the
     * real mode.
     */
    private val _isLocationEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLocationEnabled: StateFlow<Boolean> = _isLocationEnabled.asStateFlow()

    internal val fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        // Registering before reading the mode means a change between these two steps still reaches
        // the flow.
        context.registerReceiver(
            receiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )

        _isLocationEnabled.value = LocationManagerCompat.isLocationEnabled(locationManager)
    }

    // Uses the first result if it is a current fix or a recent, accurate last location;
    // otherwise waits for the next result.
    @SuppressLint("MissingPermission")
    override suspend fun getDesiredLocation() = coroutineScope {
        // consume cancels the producer's channel when the block returns, so any result not yet
        // received is dropped once a location is chosen.
        produce(block = DesiredLocationProducer(this@FusedLocationProvider)).consume {
            // The second component tells whether the location came from a current fix rather than
            // the last known one.
            val (location, isCurrentLocation) = receive()
            // A null current fix, or a last fix that is too old or too inaccurate, makes a second
            // receive wait for the next result, whose location is returned even if null.
            when {
                isCurrentLocation && location != null -> location
                // For example, a last fix 150 m accurate and 2 minutes old is accepted, while one
                // at 250 m or 6 minutes old is not.
                !isCurrentLocation && location != null
                        && location.hasAccuracy()
                        && location.accuracy < MAX_ACCURACY
                        && (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) < MAX_DELAY_NANO
                -> location
                else -> receive().first
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): Location? {
        return suspendCancellableCoroutine { cont ->
            val token = CancellationTokenSource()
            // Exceptions thrown by the call itself, such as a missing permission, resume with null
            // instead of escaping.
            runCatching {
                fusedLocationProviderClient
                    .getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, token.token)
                    .addOnSuccessListener { cont.resume(it) }
                    .addOnFailureListener { cont.resume(null) }
            }.onFailure {
                cont.resume(null)
            }
            // Cancelling the coroutine cancels the token, so the pending request is abandoned.
            cont.invokeOnCancellation { token.cancel() }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? {
        return suspendCancellableCoroutine { cont ->
            runCatching {
                fusedLocationProviderClient.lastLocation
                    .addOnSuccessListener(LastLocationSuccessListener(cont))
                    .addOnFailureListener(LastLocationFailureListener(cont))
            }.onFailure {
                // The isActive check avoids resuming a second time if a listener has already
                // resumed.
                if (cont.isActive) cont.resume(null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLocationResults(interval: Duration): Flow<LocationResult?> {
        // Because of conflate, a slow collector sees only the newest result.
        return callbackFlow {
            // The timeout job starts before updates are requested and is handed to the callback
            // together with the channel.
            val job = launch(block = NoLocationResultTimeout(this))

            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // The Duration is truncated to whole milliseconds, so 1.5 seconds becomes 1500.
                this.interval = interval.inWholeMilliseconds
            }

            val locationCallback = LocationResultsCallback(job, this)

            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )

            awaitClose(LocationUpdatesRemover(this@FusedLocationProvider, locationCallback))
        }.conflate()
    }

    companion object {
        /**
         * Compared with Location.accuracy, which is in meters.
         */
        private const val MAX_ACCURACY = 200
        /**
         * In nanoseconds so it can be compared directly with elapsedRealtimeNanos differences.
         */
        private val MAX_DELAY_NANO = 5.minutes.inWholeNanoseconds
    }
}
