package pl.talrovo.talrovo.domain.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class Reporter {
    private val crashlytics
        get() = FirebaseCrashlytics.getInstance()

    fun logException(ex: Throwable) {
        crashlytics.recordException(ex)
    }
}
