/*
 * POSTs {"phone": number} to the find-number path under the current base URL and attaches the auth
 * token with setToken. Its listener is typed as Object, unlike the JSONObject listeners of the
 * other requests.
 */
package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.talrovo.talrovo.webview.utils.TalrovoJsonRequest;
import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

public class FindNumberRequest extends TalrovoJsonRequest {
    public FindNumberRequest(String token, String number, Response.Listener<Object> listener, Response.ErrorListener responseErrorListener) throws JSONException {
        super(Request.Method.POST, UrlChanger.getURL() + StringConstants.FIND_NUMBER, new JSONObject().put("phone", number).toString(), listener, responseErrorListener);
        setToken(token);
    }
}
