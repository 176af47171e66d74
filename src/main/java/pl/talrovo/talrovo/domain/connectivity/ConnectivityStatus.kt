package pl.talrovo.talrovo.domain.connectivity

/**
 * Representation of network connectivity status
 */
enum class ConnectivityStatus {
    /**
     * Returned when there is no active network or its transport is not Wi-Fi, cellular or VPN.
     */
    NOT_CONNECTED,
    CONNECTED_BY_WIFI,
    CONNECTED_BY_CELLULAR,
    CONNECTED_BY_VPN
}
