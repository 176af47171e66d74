package pl.talrovo.talrovo.webview.sms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.model.api.Operator;
import pl.talrovo.talrovo.webview.models.AppSettings;
import pl.talrovo.talrovo.webview.models.Sms;
import pl.talrovo.talrovo.webview.requests.GetSmsToSendRequest;
import pl.talrovo.talrovo.webview.utils.GlobalFunctions;
import pl.talrovo.talrovo.webview.utils.RequestHelper;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

// Started with MainActivity: with SMS sending on, fetches the SMS waiting on the server for this
// device (employees' and contractors') as an SMS_TO_SEND_* push does in CloudMessagingService,
// so that none missed while the app was closed stays unsent, opens the SMS composer for each list
// and stops.
public class SmsService extends Service {
    private final Gson gson = new Gson();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The application context is used because this service stops before the Firebase callback
        // and the responses arrive.
        Context context = getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Operator operator = GlobalFunctions.getOperator(context);

        // All four conditions must hold, and devices without telephony are skipped. Otherwise
        // nothing is fetched and the service just stops.
        if (operator != null && preferences.contains(StringConstants.APP_SERVER)
                && GlobalFunctions.checkSettingsByName(context, AppSettings.SMS_SETTINGS)
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // Refreshes the stored server before the URLs are built from UrlChanger.
            GlobalFunctions.updateServerUrl(context);
            String employeesUrl = UrlChanger.getShortURL() + StringConstants.GET_SMS_EMPLOYEES;
            String contractorsUrl = UrlChanger.getShortURL() + StringConstants.GET_SMS_CONTRACTORS;
            // Both fetches wait for the instance ID, and nothing is fetched if it cannot be
            // obtained.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                getSmsToSend(context, employeesUrl, instanceIdResult.getToken(), operator.getToken());
                getSmsToSend(context, contractorsUrl, instanceIdResult.getToken(), operator.getToken());
            });
        }

        // Stops at once without waiting for the fetches above. With startId, a newer start keeps
        // the service running.
        stopSelf(startId);
        // The system does not recreate the service if it is killed.
        return START_NOT_STICKY;
    }

    private void getSmsToSend(Context context, String requestUrl, String firebaseToken, String token) {
        Response.Listener<JSONObject> success = response -> {
            try {
                // A missing result key throws JSONException, which is caught below. A null or
                // empty list opens no composer.
                List<Sms> smsList = gson.fromJson(response.getJSONArray("result").toString(),
                        new TypeToken<ArrayList<Sms>>(){}.getType());
                if (smsList == null || smsList.isEmpty()) {
                    return;
                }

                // Joins the numbers with commas into one recipient list. For example, 111 and 222
                // give smsto:111,222.
                StringBuilder numbers = new StringBuilder();
                for (Sms sms : smsList) {
                    if (numbers.length() > 0) {
                        numbers.append(",");
                    }
                    numbers.append(sms.getNumber());
                }
                // Opens one composer for the whole list, using the first message's text as the
                // body.
                sendMessages(context, numbers.toString(), smsList.get(0).getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };

        // Request errors are only logged.
        Response.ErrorListener error = Throwable::printStackTrace;

        try {
            new RequestHelper(context, new GetSmsToSendRequest(firebaseToken, requestUrl, token, success, error)).run();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void sendMessages(Context context, String numbers, String messages) {
        // SENDTO with an smsto URI is handled by messaging apps, and the chooser lets the user
        // pick one.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + numbers));
        sendIntent.putExtra("sms_body", messages);
        Intent chooser = Intent.createChooser(sendIntent, context.getString(R.string.sending_sms));
        // Needed because the activity is started from a non-activity context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
