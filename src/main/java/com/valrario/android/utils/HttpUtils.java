/*
 * Builds a URL query string from ordered key/value pairs, returning an empty string for null or
 * empty input; keys and values are appended as given.
 */
package com.valrario.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpUtils {

    public static String generateGetParams(LinkedHashMap<String, String> params) {
        if ((params != null) && (params.size() != 0)) {
            String result = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result = new StringBuilder(String.valueOf(result)).append("&").append(entry.getKey()).append(
                        "=").append(entry.getValue()).toString();
            }
            // Every pair was prefixed with "&", so substring(1) drops the first one; {a=1, b=2}
            // becomes "?a=1&b=2".
            return "?" + result.substring(1);
        } else {
            return "";
        }
    }

}
