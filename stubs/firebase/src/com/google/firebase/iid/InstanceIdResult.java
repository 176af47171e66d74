// Stand-in for Google's Firebase client (firebase-iid), which needs Google's servers:
// the result of FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
