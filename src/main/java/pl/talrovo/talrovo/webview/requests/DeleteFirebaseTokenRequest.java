/*
 * POSTs a JSON body of the form {"token": firebaseToken} to the delete-firebase-token path under
 * the current base URL. The separate auth token is attached with setToken.
 */
package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.webview.utils.TalrovoJsonRequest;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

public class DeleteFirebaseTokenRequest extends TalrovoJsonRequest {
    public DeleteFirebaseTokenRequest(String firebaseToken, String token, Response.Listener<JSONObject> listener, Response.ErrorListener responseErrorListener) throws JSONException {
        // The URL is read from UrlChanger while the request is built, so the server must already
        // be set at construction.
        super(Request.Method.POST, UrlChanger.getURL() + StringConstants.DELETE_FIREBASE_TOKEN, new JSONObject().put("token", firebaseToken).toString(), listener, responseErrorListener);
        setToken(token);
    }
}
