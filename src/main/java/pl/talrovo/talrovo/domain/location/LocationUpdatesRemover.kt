package pl.talrovo.talrovo.domain.location

internal class LocationUpdatesRemover(
    private val provider: FusedLocationProvider,
    private val callback: LocationResultsCallback
) : () -> Unit {
    override fun invoke() {
        // Needs the same callback instance that was registered, or updates continue.
        provider.fusedLocationProviderClient.removeLocationUpdates(callback)
    }
}
