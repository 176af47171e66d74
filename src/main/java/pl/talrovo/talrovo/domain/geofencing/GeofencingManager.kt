/*
 * Registers and removes one circular geofence around a project's location through the Play
 * services GeofencingClient, and delivers transitions as broadcasts to GeofencingReceiver.
 * setGeofenceForProject builds the fence from the project's latitude, longitude and radius. When
 * fine location permission is granted, it adds the fence with a PendingIntent from
 * createGeofencingPendingIntent that carries the work id. Every fence uses the same fixed request
 * id, so a new registration replaces the previous one, and removeGeofence clears it by that id.
 * The client's application context serves both the permission check and the PendingIntent.
 */
package pl.talrovo.talrovo.domain.geofencing

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest

import javax.inject.Inject

import pl.talrovo.talrovo.domain.extensions.hasPermissionGranted
import pl.talrovo.talrovo.model.db.Project

class GeofencingManager @Inject constructor(
    val client: GeofencingClient,
) {
    fun setGeofenceForProject(project: Project, workId: String) {
        // Converts the radius to metres as a float, which is what setCircularRegion expects.
        val radius = project.radius.toFloat()
        // A project with radius 0 gets no geofence. The method only logs and returns, and any
        // fence registered earlier is left in place.
        if (radius == 0f) {
            Log.e(TAG, "no geofence for radius = 0")
            return
        }

        // Alerts may be delayed by up to 1000 ms. The fence never expires, so it stays active
        // until removeGeofence runs.
        val geofence = Geofence.Builder()
            .setRequestId(REQUEST_ID)
            .setNotificationResponsiveness(1000)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setCircularRegion(
                project.latitude,
                project.longitude,
                radius,
            )
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or
                        Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .build()

        val request = GeofencingRequest.Builder().apply {
            // If the device is already inside the circle when the fence is added, an enter
            // transition is sent at once.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofence(geofence)
        }.build()

        // addGeofences requires fine location permission. Without it the call is skipped and only
        // logged, so the caller gets no signal that nothing was registered.
        if (client.applicationContext.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            client.addGeofences(request, createGeofencingPendingIntent(workId))
                .addOnFailureListener { Log.e(TAG, "onFailureListener", it) }
                .addOnSuccessListener { Log.d(TAG, "geofences added successfully") }
        } else {
            Log.d(TAG, "Location permission not granted, cannot set geofences")
        }
    }

    /**
     * Removes by the shared request id, which clears whatever fence setGeofenceForProject last
     * registered.
     */
    fun removeGeofence() {
        client
            .removeGeofences(listOf(REQUEST_ID))
            .addOnFailureListener { Log.e(TAG, "onFailureListener", it) }
            .addOnSuccessListener { Log.d("RegisterWorkPage", "geofences removed successfully") }
    }

    /**
     * Request code 0 and the same target receiver always match one PendingIntent.
     * FLAG_UPDATE_CURRENT then swaps in the newest workId instead of keeping the old one.
     */
    fun createGeofencingPendingIntent(currentWorkId: String): PendingIntent {
        return Intent(client.applicationContext, GeofencingReceiver::class.java)
            .apply {
                // The work id travels under the key "workId".
                putExtra("workId", currentWorkId)
            }.let {
                // From API 31 the mutability flag is mandatory. The intent is mutable so that Play
                // services can add the geofencing event data to it.
                PendingIntent.getBroadcast(
                    client.applicationContext,
                    0,
                    it,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }

    /**
     * REQUEST_ID is shared by add and remove, so changing it in one place changes which fence both
     * methods address.
     */
    private companion object {
        const val TAG = "GeofencingManager"
        const val REQUEST_ID = "talrovo_geofence_id"
    }
}
