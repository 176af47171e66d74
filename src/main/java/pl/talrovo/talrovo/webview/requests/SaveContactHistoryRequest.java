/*
 * POSTs a JSON array, serialized as given, to the save-contact-history path under the current base
 * URL, with the auth token attached. It builds no JSON of its own, so it declares no
 * JSONException.
 */
package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.talrovo.talrovo.webview.utils.TalrovoJsonRequest;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

public class SaveContactHistoryRequest extends TalrovoJsonRequest {
    public SaveContactHistoryRequest(JSONArray body, String token, Response.Listener<JSONObject> listener, Response.ErrorListener responseErrorListener) {
        super(Request.Method.POST, UrlChanger.getURL() + StringConstants.SAVE_CONTACT_HISTORY, body.toString(), listener, responseErrorListener);
        setToken(token);
    }
}
