package pl.talrovo.talrovo.webview.requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import pl.talrovo.talrovo.webview.utils.StringConstants;
import pl.talrovo.talrovo.webview.utils.UrlChanger;

// Logs in again with the saved e-mail and password; the answer (a JSON object with "token") is passed on as text.
public class LoginRequest extends StringRequest {
    private final String email;
    private final String password;

    public LoginRequest(String email, String password, Response.Listener<String> listener, Response.ErrorListener responseErrorListener) {
        // The base URL is read when the request is built, so a later server change does not affect
        // it.
        super(Request.Method.POST, UrlChanger.getURL() + StringConstants.LOGIN, listener, responseErrorListener);
        this.email = email;
        this.password = password;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // Built with JSONObject so that quotes and backslashes in the values are escaped. It
            // is sent as UTF-8 to match the content type.
            return new JSONObject().put("email", email).put("password", password).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }
}
