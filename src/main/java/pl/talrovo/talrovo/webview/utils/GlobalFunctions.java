/*
 * Static helpers that keep app state in the default SharedPreferences: the settings object and the
 * operator as Gson JSON, and the device id and server as plain strings. setServer and
 * updateServerUrl also push the server into UrlChanger, which request classes read when they are
 * built. updateServerUrl therefore has to run before any request after a process restart.
 */
package pl.talrovo.talrovo.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import pl.talrovo.talrovo.model.api.Operator;
import pl.talrovo.talrovo.webview.models.AppSettings;

public class GlobalFunctions {
    /**
     * Returns false when no settings were ever saved. Otherwise it parses the stored JSON and
     * reads one switch, which defaults to false if it was never set.
     */
    public static boolean checkSettingsByName(Context context, @AppSettings.SettingsDef String settingName) {
        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (!preferences.contains(StringConstants.APP_SETTINGS)) {
            return false;
        }

        AppSettings settings = gson.fromJson(preferences.getString(StringConstants.APP_SETTINGS, ""), AppSettings.class);

        return settings.getSettingsByName(settingName);
    }

    /**
     * Removes only the operator and server entries and leaves the settings and device id in place.
     * apply writes to disk asynchronously.
     */
    public static void clearSharedPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(StringConstants.APP_OPERATOR);
        editor.remove(StringConstants.APP_SERVER);

        editor.apply();
    }

    /**
     * Returns null when no operator is stored, because Gson yields null for the empty default
     * string. RequestHelper tests for that case.
     */
    public static Operator getOperator(Context context) {
        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String operatorJson = preferences.getString(StringConstants.APP_OPERATOR, "");
        return gson.fromJson(operatorJson, Operator.class);
    }

    public static String getPhoneId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(StringConstants.FIREBASE_DEVICE_ID, "");
    }

    /**
     * Gson returns null for the empty default, so a fresh AppSettings is made when nothing is
     * stored. The whole object is written back, so the other switches keep their saved values.
     */
    public static void saveAppSettings(Context context, @AppSettings.SettingsDef String settingName, Boolean value) {
        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppSettings settings = gson.fromJson(preferences.getString(StringConstants.APP_SETTINGS, ""), AppSettings.class);

        if (settings == null) {
            settings = new AppSettings();
        }

        settings.setSettingsByName(settingName, value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringConstants.APP_SETTINGS, gson.toJson(settings));
        editor.apply();
    }

    public static void setOperator(Context context, Operator operator) {
        Gson gson = new Gson();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringConstants.APP_OPERATOR, gson.toJson(operator));
        editor.apply();
    }

    public static void setPhoneId(Context context, String phoneId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringConstants.FIREBASE_DEVICE_ID, phoneId);
        editor.apply();
    }

    /**
     * Updates the in-memory base URL at once and saves the bare server, without the /api/ suffix,
     * so that updateServerUrl can restore it later.
     */
    public static void setServer(Context context, String server) {
        UrlChanger.setURL(server);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringConstants.APP_SERVER, server);
        editor.apply();
    }

    /**
     * Falls back to the demo server when none was saved.
     */
    public static void updateServerUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String server = preferences.getString(StringConstants.APP_SERVER, UrlChanger.TYPE_DEMO);
        UrlChanger.setURL(server);
    }
}
