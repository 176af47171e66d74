package pl.talrovo.talrovo.domain.location

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LastLocationFailureListener(
    private val continuation: CancellableContinuation<Location?>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // A failed lookup resumes with null instead of throwing; inactive continuations are
        // skipped.
        if (continuation.isActive) continuation.resume(null)
    }
}
