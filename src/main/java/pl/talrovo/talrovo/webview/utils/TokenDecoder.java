/*
 * Extracts the JSON payload of a JWT by splitting on dots and Base64url-decoding the second
 * segment as UTF-8. Input with fewer than two segments yields null.
 */
package pl.talrovo.talrovo.webview.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

public class TokenDecoder {

    @Nullable
    public static String decoded(String JWTEncoded) {
        String[] parts = JWTEncoded.split("\\.");

        if (parts.length < 2) {
            return null;
        } else {
            return getJson(parts[1]);
        }
    }

    private static String getJson(String strEncoded) {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }
}
