/*
 * Turns Android network callbacks into a flow of connection statuses. Callbacks only signal that
 * something changed; the status itself is read from connectivityManager.connectionType once
 * signals settle. One signal is sent when collection starts, bursts are debounced by one second,
 * and the callback is unregistered when the collector stops.
 */
package pl.talrovo.talrovo.domain.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapNotNull

class ConnectivityChecker(context: Context) {
    /**
     * Null if the cast fails; the flow then emits nothing, since every read maps to null.
     */
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun createConnectivityCheckFlow(): Flow<ConnectivityStatus> =
        callbackFlow {

            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build()

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // trySend does not suspend, so it works from the callback thread; a failed
                    // send is dropped.
                    trySend(Unit)
                }

                override fun onUnavailable() {
                    trySend(Unit)
                }

                override fun onLost(network: Network) {
                    trySend(Unit)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    trySend(Unit)
                }
            }

            connectivityManager?.requestNetwork(request, networkCallback)

            // Seeds one signal so the current status is emitted even if no callback fires.
            send(Unit)

            awaitClose {
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
        }
            .debounce(1000)
            .mapNotNull {
                // Runs after debounce(1000), so onLost then onAvailable 300 ms apart yields one
                // read; null results are dropped.
                connectivityManager?.connectionType
            }
}
