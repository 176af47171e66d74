/*
 * Reports whether the given runtime permission is currently granted to this Context.
 */
package pl.talrovo.talrovo.domain.extensions

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

fun Context.hasPermissionGranted(permission: String) =
    ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
