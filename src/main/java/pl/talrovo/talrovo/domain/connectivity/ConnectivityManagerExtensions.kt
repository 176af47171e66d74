/*
 * Maps the device's active network to a ConnectivityStatus. On API 23 and newer it reads the
 * NetworkCapabilities transports, and on older releases it reads the legacy NetworkInfo type; a
 * missing network or an unknown transport yields NOT_CONNECTED.
 */
package pl.talrovo.talrovo.domain.connectivity

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresPermission

/**
 * Returns current [ConnectivityStatus] for this [ConnectivityManager].
 */
val ConnectivityManager.connectionType: ConnectivityStatus
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // activeNetwork is null when nothing is connected, so getNetworkCapabilities gives
            // null and the elvis below returns NOT_CONNECTED.
            getNetworkCapabilities(activeNetwork)?.run {
                when {
                    // Checks run in order, so a network reporting both Wi-Fi and VPN transports
                    // maps to CONNECTED_BY_WIFI, not VPN.
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityStatus.CONNECTED_BY_WIFI
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityStatus.CONNECTED_BY_CELLULAR
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectivityStatus.CONNECTED_BY_VPN
                    else -> ConnectivityStatus.NOT_CONNECTED
                }
            } ?: ConnectivityStatus.NOT_CONNECTED
        } else {
            activeNetworkInfo?.run {
                when (type) {
                    ConnectivityManager.TYPE_WIFI -> ConnectivityStatus.CONNECTED_BY_WIFI
                    ConnectivityManager.TYPE_MOBILE -> ConnectivityStatus.CONNECTED_BY_CELLULAR
                    ConnectivityManager.TYPE_VPN -> ConnectivityStatus.CONNECTED_BY_VPN
                    else -> ConnectivityStatus.NOT_CONNECTED
                }
            } ?: ConnectivityStatus.NOT_CONNECTED
        }
