package pl.talrovo.talrovo.webview.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TalrovoJsonRequest extends JsonObjectRequest {
    private final String requestBody;
    private String token;

    // The body is sent as given (an object or an array); the answer is read as a JSON object.
    public TalrovoJsonRequest(int method, String url, String requestBody, Response.Listener<? super JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body is passed to the superclass because getBody supplies the real one, so an
        // array body works too.
        super(method, url, null, listener::onResponse, errorListener);
        this.requestBody = requestBody;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new map because the superclass may return an immutable one. The bearer
        // header is added only for a non-empty token.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}
