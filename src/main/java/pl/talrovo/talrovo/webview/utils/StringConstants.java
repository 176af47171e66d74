/*
 * Shared string keys. The HTTP paths are appended by request classes to the base URL from
 * UrlChanger, and the preference keys are used by GlobalFunctions. The class is abstract, so it
 * cannot be instantiated directly.
 */
package pl.talrovo.talrovo.webview.utils;

abstract public class StringConstants {

    // Firebase
    public static final String FIREBASE_DEVICE_ID = "deviceId";

    // HTTP
    public static final String FIND_NUMBER = "find-number";
    public static final String SAVE_CONTACT_HISTORY = "save-contact-history";
    public static final String LOGIN = "auth";
    public static final String DELETE_FIREBASE_TOKEN = "delete-firebase-token";
    public static final String SET_FIREBASE_TOKEN = "api/set-firebase-token";
    public static final String GET_SMS_EMPLOYEES = "api/employees/get-sms-to-send";
    public static final String GET_SMS_CONTRACTORS = "api/contractors/get-sms-to-send";

    // APP
    public static final String APP_SETTINGS = "settings";
    public static final String APP_OPERATOR = "operator";
    public static final String APP_SERVER = "server";
}
