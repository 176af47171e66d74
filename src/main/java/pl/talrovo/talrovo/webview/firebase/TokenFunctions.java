/*
 * Registers the device's current push token with the server for a logged-in user, and removes it
 * at logout. checkCurrentFirebaseToken fetches the token asynchronously and hands it to
 * checkIfValidFirebaseToken. That method builds a JSON body from the token, the stored device id
 * and the device name, then posts it through updateFirebaseTokenRequest.
 * deleteFirebaseTokenRequest clears the shared preferences whatever the server answers.
 */
package pl.talrovo.talrovo.webview.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;

import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.webview.models.FirebaseToken;
import pl.talrovo.talrovo.webview.requests.DeleteFirebaseTokenRequest;
import pl.talrovo.talrovo.webview.requests.SetFirebaseTokenRequest;
import pl.talrovo.talrovo.webview.utils.GlobalFunctions;
import pl.talrovo.talrovo.webview.utils.RequestHelper;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

public class TokenFunctions {

    /**
     * Nothing is checked until the token arrives. If fetching it fails, nothing is sent.
     */
    public static void checkCurrentFirebaseToken(Context context, String userToken) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String currentToken = instanceIdResult.getToken();
            checkIfValidFirebaseToken(context, userToken, currentToken);
        });
    }

    /**
     * Preferences are cleared in both listeners, so the local logout completes even when the
     * server call fails. A failure also shows the error toast.
     */
    public static void deleteFirebaseTokenRequest(Context context, String firebaseToken, String token) throws JSONException {
        Response.Listener<JSONObject> success = response -> GlobalFunctions.clearSharedPreferences(context);
        Response.ErrorListener error = volleyError -> {
            GlobalFunctions.clearSharedPreferences(context);
            Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
        };

        DeleteFirebaseTokenRequest request = new DeleteFirebaseTokenRequest(firebaseToken, token, success, error);
        new RequestHelper(context, request).run();
    }

    /**
     * Package-private. It is reached from CloudMessagingService.onNewToken and from
     * checkCurrentFirebaseToken.
     */
    static void checkIfValidFirebaseToken(Context context, String userToken, String currentToken) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Nothing is sent without a stored server address, or when either token is an empty
        // string.
        if (preferences.contains(StringConstants.APP_SERVER) && !currentToken.isEmpty() && !userToken.isEmpty()) {
            GlobalFunctions.updateServerUrl(context);
            final String requestUrl = UrlChanger.getShortURL() + StringConstants.SET_FIREBASE_TOKEN;
            // Falls back to an empty string when no device id is stored, and that value is sent as
            // it is.
            String deviceId = preferences.getString(StringConstants.FIREBASE_DEVICE_ID, "");
            String deviceName = DeviceName.getDeviceName();
            FirebaseToken firebaseToken = new FirebaseToken();
            firebaseToken.setToken(currentToken);
            firebaseToken.setDeviceId(deviceId);
            firebaseToken.setDeviceName(deviceName);
            // Gson writes the token, device id and device name into the JSON request body.
            String body = new Gson().toJson(firebaseToken);
            updateFirebaseTokenRequest(context, requestUrl, userToken, body);
        }
    }

    /**
     * A success is only logged. A failure shows a toast and is not retried.
     */
    private static void updateFirebaseTokenRequest(Context context, String requestUrl, String token, String body) {
        Response.ErrorListener error = volleyError -> {
            Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
            volleyError.printStackTrace();
        };

        Response.Listener<JSONObject> success = response -> {
            Log.d("updateFTokenReq", response.toString());};

        SetFirebaseTokenRequest request = new SetFirebaseTokenRequest(requestUrl, body,
                token, success, error);
        new RequestHelper(context, request).run();
    }

}
