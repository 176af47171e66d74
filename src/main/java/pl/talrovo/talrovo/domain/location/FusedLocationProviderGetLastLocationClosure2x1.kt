package pl.talrovo.talrovo.domain.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class FusedLocationProviderGetLastLocationClosure2x1(
    private val conn: CancellableContinuation<Location?>
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (conn.isActive) conn.resume(location)
    }
}
