/*
 * Turns incoming push messages into notifications or SMS drafts. onMessageReceived loads the
 * stored operator and, when the SMS setting is off, only posts a notification asking to turn it
 * on. Otherwise it switches on the "msg" value of the data payload: schedule events become
 * notifications, and SMS events fetch the instance token and call getSmsToSendRequest. That
 * request sends the list of recipients to sendMessages, which opens an SMS chooser. onNewToken
 * passes a refreshed token to TokenFunctions for registration, but only when an operator is
 * stored.
 */
package pl.talrovo.talrovo.webview.firebase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.model.api.Operator;
import pl.talrovo.talrovo.webview.models.AppSettings;
import pl.talrovo.talrovo.webview.models.Sms;
import pl.talrovo.talrovo.webview.requests.GetSmsToSendRequest;
import pl.talrovo.talrovo.webview.utils.CreateNotification;
import pl.talrovo.talrovo.webview.utils.GlobalFunctions;
import pl.talrovo.talrovo.webview.utils.RequestHelper;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

public class CloudMessagingService extends FirebaseMessagingService {
    /**
     * Reloaded at the start of onMessageReceived and onNewToken. getSmsToSendRequest reads it
     * later inside an asynchronous callback and does nothing when it is null.
     */
    private Operator operator;
    private Gson gson = new Gson();
    /**
     * These values are compared with the "msg" entry of the data payload. The same names are used
     * as notification types in CreateNotification.
     */
    static final String CHANGED_SCHEDULE_HOURS = "CHANGED_SCHEDULE_HOURS";
    static final String SCHEDULE_DELETED = "SCHEDULE_DELETED";
    static final String CHANGED_SCHEDULE_STATUS = "CHANGED_SCHEDULE_STATUS";
    static final String NEW_SCHEDULE_NOTIFICATION = "NEW_SCHEDULE_NOTIFICATION";
    static final String SMS_TO_SEND_CONTRACTORS = "SMS_TO_SEND_CONTRACTORS";
    static final String SMS_TO_SEND_EMPLOYEES = "SMS_TO_SEND_EMPLOYEES";

    public CloudMessagingService() {
    }

    /**
     * Both SMS cases check this first. On a device without telephony they end without fetching
     * anything or giving any feedback.
     */
    public boolean canSendSms() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The operator is read before any branch, so a later SMS request uses the operator stored
        // when this message arrived.
        operator = GlobalFunctions.getOperator(getApplicationContext());
        // Every message, schedule updates included, depends on the SMS setting. While it is off,
        // each push only produces the "turn on SMS" notification.
        if (!GlobalFunctions.checkSettingsByName(getApplicationContext(), AppSettings.SMS_SETTINGS)) {
            new CreateNotification(getApplicationContext(), CreateNotification.INVALID_SETTINGS,
                    getString(R.string.sms_settings),
                    getString(R.string.turn_on_sms));
        } else {
            // A message with an empty data payload, such as a notification-only push, reaches the
            // else branch and shows the error toast.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                // A payload without a "msg" key is dropped with no notification or toast.
                if (data!= null && data.containsKey("msg")) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    // A "msg" key whose value is null throws a NullPointerException here rather
                    // than reaching the default case.
                    switch (Objects.requireNonNull(data.get("msg"))) {
                        case NEW_SCHEDULE_NOTIFICATION:
                            new CreateNotification(getApplicationContext(), CreateNotification.SCHEDULE_NOTIFICATION,
                                    getString(R.string.schedule),
                                    getString(R.string.new_schedule));
                            break;
                        case SCHEDULE_DELETED:
                            new CreateNotification(getApplicationContext(), CreateNotification.SCHEDULE_DELETED,
                                    getString(R.string.schedule),
                                    getString(R.string.schedule_deleted));
                            break;
                        case CHANGED_SCHEDULE_HOURS:
                            new CreateNotification(getApplicationContext(), CreateNotification.CHANGED_SCHEDULE_HOURS,
                                    getString(R.string.schedule),
                                    getString(R.string.changed_hours_schedule));
                            break;
                        case CHANGED_SCHEDULE_STATUS:
                            new CreateNotification(getApplicationContext(), CreateNotification.CHANGED_SCHEDULE_STATUS,
                                    getString(R.string.schedule),
                                    getString(R.string.new_status_schedule));
                            break;
                        case SMS_TO_SEND_CONTRACTORS:
                            // The request also needs a stored server address under APP_SERVER.
                            // Without one this case ends silently.
                            if (GlobalFunctions.checkSettingsByName(getApplicationContext(), AppSettings.SMS_SETTINGS) && preferences.contains(StringConstants.APP_SERVER)) {
                                if (canSendSms()) {
                                    // The server URL is updated before getShortURL is read, so the
                                    // endpoint is built after the update.
                                    GlobalFunctions.updateServerUrl(getApplicationContext());
                                    String requestUrl = UrlChanger.getShortURL() + StringConstants.GET_SMS_CONTRACTORS;
                                    // The token arrives asynchronously and the request is made
                                    // only in the success listener. If fetching the token fails,
                                    // no SMS list is requested.
                                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                                        try {
                                            getSmsToSendRequest(requestUrl, instanceIdResult.getToken());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                            break;
                        // Same flow as the contractor case, but built with the employee endpoint.
                        case SMS_TO_SEND_EMPLOYEES:
                            if (GlobalFunctions.checkSettingsByName(getApplicationContext(), AppSettings.SMS_SETTINGS) && preferences.contains(StringConstants.APP_SERVER)) {
                                if (canSendSms()) {
                                    GlobalFunctions.updateServerUrl(getApplicationContext());
                                    String requestUrl = UrlChanger.getShortURL() + StringConstants.GET_SMS_EMPLOYEES;
                                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                                        try {
                                            getSmsToSendRequest(requestUrl, instanceIdResult.getToken());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                            break;
                        // Unknown "msg" values are ignored.
                        default:
                            break;
                    }
                }
            } else {
                // FCM calls this on a worker thread without a looper: the toast goes to the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.error_happened), Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * When no operator is stored, the new token is not sent here. The sliding panel sends the
     * current token again when SMS is turned on or a phone number is entered.
     */
    @Override
    public void onNewToken(String token) {
        operator = GlobalFunctions.getOperator(getApplicationContext());

        if (operator != null) {
            TokenFunctions.checkIfValidFirebaseToken(getApplicationContext(), operator.getToken(), token);
        }
    }

    /**
     * numbers is a comma-separated list placed into a single smsto: URI, and the text goes in the
     * "sms_body" extra. The user picks the SMS app from the chooser. FLAG_ACTIVITY_NEW_TASK is
     * needed because the activity is started from a service, not from an activity.
     */
    public void sendMessages(String numbers, String messages) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + numbers));
        sendIntent.putExtra("sms_body", messages);
        Intent chooser = Intent.createChooser(sendIntent, getApplicationContext().getString(R.string.sending_sms));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    /**
     * Sends the instance token, the request URL and the operator's token in one request. A
     * successful reply is turned into one SMS draft for all recipients.
     */
    private void getSmsToSendRequest(String requestUrl, String firebaseToken) throws JSONException {
        if (operator == null) return;
        Response.Listener<JSONObject> success = response -> {
            try {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                // ArrayList of Sms instead of raw maps.
                Type listType = new TypeToken<ArrayList<Sms>>(){}.getType();
                JSONArray jsonArray = response.getJSONArray("result");
                List<Sms> smsList = gson.fromJson(jsonArray.toString(), listType);
                // An empty "result" array opens nothing and shows no message.
                if (smsList.isEmpty()) return;

                // Only the first entry's content becomes the body for every recipient. For
                // example, entries (111, "hi") and (222, "bye") produce the numbers "111,222" and
                // the body "hi".
                String messages = smsList.get(0).getContent();
                StringBuilder numbers = new StringBuilder();
                // The first number is appended without a separator and each later one after a
                // comma. For example, 111, 222 and 333 give "111,222,333".
                for (int position = 0; position < smsList.size(); position++) {
                    Sms sms = smsList.get(position);
                    if (position == 0) {
                        numbers.append(sms.getNumber());
                    } else {
                        numbers.append(",").append(sms.getNumber());
                    }
                }
                sendMessages(numbers.toString(), messages);
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        };

        // Network and HTTP errors show the same error toast as a malformed reply.
        Response.ErrorListener error = volleyError -> {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
            volleyError.printStackTrace();
        };

        // operator is known to be non-null here because of the early return at the top of the
        // method.
        GetSmsToSendRequest request = new GetSmsToSendRequest(firebaseToken, requestUrl, operator.getToken(), success, error);
        new RequestHelper(getApplicationContext(), request).run();
    }
}
