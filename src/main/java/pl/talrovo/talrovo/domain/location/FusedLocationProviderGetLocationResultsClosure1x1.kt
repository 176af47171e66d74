package pl.talrovo.talrovo.domain.location

internal class FusedLocationProviderGetLocationResultsClosure1x1(
    private val provider: FusedLocationProvider,
    private val callback: FusedLocationProviderGetLocationResultsCbClosure1x1
) : () -> Unit {
    override fun invoke() {
        provider.fusedLocationProviderClient.removeLocationUpdates(callback)
    }
}
