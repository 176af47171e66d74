/*
 * Sends a request through one shared Volley queue, and first refreshes the operator's auth token
 * when it is missing or close to expiry. If the stored token is still valid, run queues the
 * request directly. Otherwise it queues a login with the stored email and password. The login
 * response's token is saved on the operator and set on the original request, which is queued after
 * that.
 */
package pl.talrovo.talrovo.webview.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.model.api.Operator;
import pl.talrovo.talrovo.model.api.TokenPayloadData;
import pl.talrovo.talrovo.webview.requests.LoginRequest;

public class RequestHelper {

    // One queue for all requests: each queue starts its own dispatcher threads.
    private static RequestQueue sharedQueue;

    private Context context;
    private RequestQueue queue;
    private Request request;
    private Gson gson;
    private Operator operator;

    /**
     * The shared queue is built from the application context, so it does not keep the first
     * caller's activity. The operator is read once here and reused by run.
     */
    public RequestHelper(Context context, Request request) {
        this.context = context;
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.queue = sharedQueue;
        this.request = request;
        this.operator = GlobalFunctions.getOperator(context);
        this.gson = new Gson();
    }

    public void run() {
        if (isValidToken()) {
            queue.add(request);
        } else {
            // With no stored operator there are no credentials for a login, so the request is
            // dropped and no listener is called.
            if (operator == null) {
                return;
            }

            Response.Listener<String> tokenFetched = response -> {
                String newToken = gson.fromJson(response, TokenPayloadData.class).getToken();

                if (!newToken.isEmpty()) {
                    operator.setToken(newToken);
                }

                GlobalFunctions.setOperator(context, operator);

                // The cast fails for requests that are not a TalrovoJsonRequest. A toast is shown,
                // and the request is still queued without the new token.
                try {
                    ((TalrovoJsonRequest) request).setToken(newToken);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                queue.add(request);
            };

            // Login failures only show a toast. The original request is not queued and its own
            // error listener is not called.
            Response.ErrorListener error = e -> {
                if (e instanceof TimeoutError) {
                    Toast.makeText(context, context.getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                } else if (e instanceof NoConnectionError) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_SHORT).show();
                }
            };

            LoginRequest loginRequest = new LoginRequest(operator.getEmail(), operator.getPassword(), tokenFetched, error);
            queue.add(loginRequest);
        }
    }

    /**
     * The token counts as valid when the JWT expiry, in Unix seconds, is more than 120 s ahead.
     * For example, an expiry of 1000 with now at 900 gives 100, which forces a refresh. A missing
     * operator, token or payload raises NullPointerException, which is treated as invalid.
     */
    private boolean isValidToken() {
        boolean isValid = false;

        try {
            String token = GlobalFunctions.getOperator(context).getToken();
            if (!token.isEmpty()) {
                String decodedToken = TokenDecoder.decoded(token);
                Long expireTokenDate = Long.parseLong(gson.fromJson(decodedToken, TokenPayloadData.class).getTokenExpire());
                Long now = System.currentTimeMillis() / 1000;

                if (expireTokenDate - now > 120) {
                    isValid = true;
                }
            }

        } catch (NullPointerException ignored) {}

        return isValid;
    }

}
