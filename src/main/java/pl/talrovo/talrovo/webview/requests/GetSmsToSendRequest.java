/*
 * POSTs {"firebaseToken": firebaseToken} to a full URL given by the caller, rather than one built
 * from UrlChanger, and then attaches the auth token.
 */
package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.webview.utils.TalrovoJsonRequest;

public class GetSmsToSendRequest extends TalrovoJsonRequest {
    public GetSmsToSendRequest(String firebaseToken, String url, String token, Response.Listener<JSONObject> listener, Response.ErrorListener responseErrorListener) throws JSONException {
        super(Request.Method.POST, url, new JSONObject().put("firebaseToken", firebaseToken).toString(), listener, responseErrorListener);
        setToken(token);
    }
}
