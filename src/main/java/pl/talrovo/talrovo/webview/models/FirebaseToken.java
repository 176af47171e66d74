package pl.talrovo.talrovo.webview.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson body for the device's push token. The keys come from SerializedName, so renaming a field
 * keeps the JSON unchanged.
 */
public class FirebaseToken implements Serializable {

    /**
     * Empty defaults make Gson write every key even when it is unset, whereas a null field would
     * be left out.
     */
    @SerializedName("token")
    private String token = "";

    @SerializedName("deviceId")
    private String deviceId = "";

    @SerializedName("deviceName")
    private String deviceName = "";

    public FirebaseToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
