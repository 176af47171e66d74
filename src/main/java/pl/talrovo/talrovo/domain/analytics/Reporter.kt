/*
 * Records throwables in Firebase Crashlytics; remap wraps a Retrofit HttpException in
 * HttpExceptionVerbose and returns any other throwable unchanged.
 */
package pl.talrovo.talrovo.domain.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import pl.talrovo.talrovo.model.api.HttpExceptionVerbose
import retrofit2.HttpException

class Reporter {
    /**
     * The getter calls getInstance on every access; nothing is cached here.
     */
    private val crashlytics
        get() = FirebaseCrashlytics.getInstance()

    fun logException(ex: Throwable) {
        crashlytics.recordException(ex)
    }
}

fun Throwable.remap(): Throwable =
    if (this is HttpException) HttpExceptionVerbose(this) else this
