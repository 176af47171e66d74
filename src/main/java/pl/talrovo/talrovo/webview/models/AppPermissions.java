/*
 * Groups the runtime permissions needed for the SMS and call features into two arrays, and checks
 * whether the given context holds every permission in a group. READ_PHONE_STATE appears in both
 * arrays, so both check methods query it.
 */
package pl.talrovo.talrovo.webview.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class AppPermissions {
    // Sms
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    private static final String READ_SMS = Manifest.permission.READ_SMS;

    // Call
    private static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    private static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;

    public static String[] smsPermissions() {
        return new String[]{READ_PHONE_STATE, RECEIVE_SMS, READ_SMS};
    }

    public static String[] callPermissions() {
        return new String[]{READ_PHONE_STATE, CALL_PHONE, READ_CALL_LOG};
    }

    /**
     * Returns true only when all three SMS permissions are granted. The loop does not stop at a
     * denial, so every permission is queried, and any single denial makes the result false.
     */
    public static boolean checkSmsPermissions(Context context) {
        boolean value = true;
        for (String permission : smsPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                value = false;
            }
        }

        return value;
    }

    public static boolean checkCallPermissions(Context context) {
        boolean value = true;
        for (String permission : callPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                value = false;
            }
        }

        return value;
    }
}
