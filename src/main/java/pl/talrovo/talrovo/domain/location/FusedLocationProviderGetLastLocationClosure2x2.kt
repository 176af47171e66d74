package pl.talrovo.talrovo.domain.location

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class FusedLocationProviderGetLastLocationClosure2x2(
    private val conn: CancellableContinuation<Location?>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (conn.isActive) conn.resume(null)
    }
}
