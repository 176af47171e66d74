package pl.talrovo.talrovo.domain

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import pl.talrovo.talrovo.domain.extensions.hasPermissionGranted

object LocationUtils {
    fun isLocationEnabled(context: Context): Boolean {
        // A missing or unexpected service reads as location off.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Example: latitude 52.2, longitude 21.0 gives "52.2, 21.0"; no location gives "null".
     */
    fun latLngToString(location: Location?): String =
        location?.let { "${it.latitude}, ${it.longitude}" } ?: "null"

    /**
     * Both fine and coarse are required; one alone counts as no permission.
     */
    fun hasLocationPermission(context: Context): Boolean =
        context.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                context.hasPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
}

// A location made of coordinates alone, as a project's area centre.
fun Location(lat: Double, lng: Double): Location = Location("").apply {
    latitude = lat
    longitude = lng
}
