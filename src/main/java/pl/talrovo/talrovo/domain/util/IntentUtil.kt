/*
 * Opens system settings screens: this app's details page or the location source settings. A null
 * context returns silently, and runCatching hides any failure to start the activity.
 */
package pl.talrovo.talrovo.domain.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentUtil {
    fun openAppPermissionSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // NEW_TASK is required when starting from a context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package URI points the details screen at this app.
            data = Uri.fromParts("package", context.packageName, null)
        }
        runCatching { context.startActivity(intent) }
    }

    fun openLocationSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        runCatching { context.startActivity(intent) }
    }
}
