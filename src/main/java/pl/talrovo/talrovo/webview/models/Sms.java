/*
 * Read-only holder for one SMS entry, filled by Gson from JSON keys that start with cech_. Gson
 * runs the no-argument constructor, so a key missing from the JSON leaves 0 or an empty string
 * rather than null.
 */
package pl.talrovo.talrovo.webview.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sms implements Serializable {

    @SerializedName("cech_id")
    private Integer id = 0;

    @SerializedName("cech_address")
    private String number = "";

    @SerializedName("cech_content")
    private String content = "";

    @SerializedName("cech_sending_status")
    private String state = "";

    public Sms() {
    }

    public Integer getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

}
