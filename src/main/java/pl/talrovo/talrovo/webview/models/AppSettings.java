/*
 * Holds three boolean feature switches that Gson stores under the names callSettings, smsSettings
 * and fileSettings, and lets callers read or write one switch by a string key. The public key
 * constants differ from those JSON names. SettingsDef limits the keys to the three constants at
 * lint time only.
 */
package pl.talrovo.talrovo.webview.models;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppSettings implements Serializable {
    public static final String CALL_SETTINGS = "callNotification";
    public static final String SMS_SETTINGS = "sendingSms";
    public static final String FILE_SETTINGS = "uploadFile";

    @SerializedName("callSettings")
    private Boolean callSettings = false;

    @SerializedName("smsSettings")
    private Boolean smsSettings = false;

    @SerializedName("fileSettings")
    private Boolean fileSettings = false;

    public AppSettings() {}

    /**
     * A name that matches no case falls through the switch and returns the default false.
     */
    public boolean getSettingsByName(String name) {
        boolean value = false;

        switch (name) {
            case SMS_SETTINGS:
                value = this.smsSettings;
                break;
            case CALL_SETTINGS:
                value = this.callSettings;
                break;
            case FILE_SETTINGS:
                value = this.fileSettings;
                break;
        }

        return value;
    }

    /**
     * A name that matches no case changes nothing. A null value is stored as is in the Boolean
     * field, because the field is boxed.
     */
    public void setSettingsByName(String name, Boolean value) {
        switch (name) {
            case SMS_SETTINGS:
                this.smsSettings = value;
                break;
            case CALL_SETTINGS:
                this.callSettings = value;
                break;
            case FILE_SETTINGS:
                this.fileSettings = value;
                break;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CALL_SETTINGS, SMS_SETTINGS, FILE_SETTINGS})
    public @interface SettingsDef {}
}
