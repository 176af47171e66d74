// Stand-in for Google's Firebase client (firebase-messaging), which needs Google's servers to
// deliver messages: a plain Service; a test delivers a message by calling onMessageReceived
// (or a new token by calling onNewToken) on the app's subclass, as FCM would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
