/*
 * Handles any broadcast, whatever its action, by re-reading location status from LocationUtils and
 * passing it to the onLocationStatusChanged callback, which callers assign; isRegistered is only
 * stored here, never set or read by this class.
 */
package pl.talrovo.talrovo.domain.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import pl.talrovo.talrovo.domain.LocationUtils

class LocationAvailabilityBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive, action = ${intent?.action}")
        // A null context skips both the status check and the callback.
        context?.let {
            val isLocationEnabled = LocationUtils.isLocationEnabled(it)
            onLocationStatusChanged(isLocationEnabled)
            Log.d(TAG, "Location ${if (isLocationEnabled) "enabled" else "disabled"}")
        }
    }

    var onLocationStatusChanged: (Boolean) -> Unit = {}

    var isRegistered = false

    companion object {
        const val TAG = "LocationAvailabilityBR"
    }

}
