package pl.talrovo.talrovo.domain.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LastLocationSuccessListener(
    private val continuation: CancellableContinuation<Location?>
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        // A null location is passed through; isActive prevents resuming twice or after
        // cancellation.
        if (continuation.isActive) continuation.resume(location)
    }
}
