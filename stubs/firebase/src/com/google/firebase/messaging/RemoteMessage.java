// Stand-in for Google's Firebase client (firebase-messaging), which needs Google's servers:
// a message whose data are the bundle's string values, as FCM hands them to the app.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keeps every string entry; the real class leaves out reserved keys such as "from" and
            // "google."-prefixed ones.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
