/*
 * Holds the current API base URL in a static field. setURL stores the server with /api/ appended,
 * and getShortURL strips that suffix again, so setURL has to run first.
 */
package pl.talrovo.talrovo.webview.utils;

public class UrlChanger {
    public static final String TYPE_DEMO = "https://app.example";
    private static final String POSTFIX = "/api/";

    private static String TYPE_CUSTOM = "";

    public static String getShortURL() {
        return TYPE_CUSTOM.substring(0, TYPE_CUSTOM.length() - POSTFIX.length());
    }

    public static String getURL() {
        return TYPE_CUSTOM;
    }

    public static void setURL(String customURL) {
        TYPE_CUSTOM = customURL + POSTFIX;
    }
}
