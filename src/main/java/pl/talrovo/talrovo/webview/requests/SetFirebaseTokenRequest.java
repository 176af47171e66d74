/*
 * POSTs a body string the caller has already serialized to a URL the caller supplies, then
 * attaches the auth token. The class adds no body building of its own.
 */
package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import pl.talrovo.talrovo.webview.utils.TalrovoJsonRequest;

public class SetFirebaseTokenRequest extends TalrovoJsonRequest {
    public SetFirebaseTokenRequest(String url, String body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener responseErrorListener) {
        super(Request.Method.POST, url, body, listener, responseErrorListener);
        setToken(token);
    }
}
