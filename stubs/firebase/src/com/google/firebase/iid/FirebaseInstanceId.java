// Stand-in for Google's Firebase client (firebase-iid), which needs Google's servers even to hand
// out a token: here the token is made on the device (random UUIDs), kept for the life of the
// process and deleted on request, as the app calls it. Tasks come from the real play-services-tasks.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // A new id and token after a deletion, else the kept ones.
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            token = id + ":" + UUID.randomUUID();
        }
        final String currentId = id;
        final String currentToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return currentId;
            }

            @Override
            public String getToken() {
                return currentToken;
            }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        // Never blocks or throws, unlike the real call, which waits on a server request.
        id = null;
        token = null;
    }
}
