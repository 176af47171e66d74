package pl.talrovo.talrovo.domain

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import pl.talrovo.talrovo.Cfg

// Asks for the location permissions, but not while the collect-location dialog is shown
// (Cfg.showCollectLocationDialog) and not when they are already granted.
class LocationPermissionPrompt(
    private val fragment: Fragment,
    private val launcher: ActivityResultLauncher<Array<String>>
) {
    /**
     * Does nothing while the fragment has no context.
     */
    fun prompt() {
        val context = fragment.context ?: return
        // Both permissions must be granted to skip; either one alone still prompts.
        if (Cfg.showCollectLocationDialog || LocationUtils.hasLocationPermission(context)) return
        launcher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }
}

// Registers the request while the fragment is created; the callback gets (fine, coarse) granted.
fun requestLocationProperly(
    fragment: Fragment,
    onPermissionRequestFinished: (Boolean, Boolean) -> Unit
): LocationPermissionPrompt {
    // Must be registered before the fragment is started, so the helper is called while creating.
    val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // A permission missing from the result map counts as denied.
        onPermissionRequestFinished(
            it[Manifest.permission.ACCESS_FINE_LOCATION] == true,
            it[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        )
    }
    return LocationPermissionPrompt(fragment, launcher)
}
