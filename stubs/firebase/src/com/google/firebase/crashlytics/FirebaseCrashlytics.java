// Stand-in for Google's Firebase client (firebase-crashlytics), which needs Google's servers:
// a recorded exception goes to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // Nothing is kept or sent, unlike the real client, which stores a non-fatal report for
        // upload.
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
