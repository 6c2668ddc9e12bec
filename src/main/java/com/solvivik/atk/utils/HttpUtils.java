package com.solvivik.atk.utils;

import android.os.Bundle;

/**
 * HTTP helper.
 */
public class HttpUtils {
  /**
   * Generate fetch data into HTTP parameter.
   * @param params
   * @return
   */
  public static String generateGetParams(Bundle params) {
    // Returns "" for a null or empty bundle. Otherwise it gives "?a=1&b=2", ordered by keySet
    // iteration, with keys and values appended without encoding.
    String expression = "";
    if (params != null && params.size() != 0) {
      for (String key : params.keySet()) {
        String value = params.getString(key);
        expression += "&" + key + "=" + value;
      }
      // Drops the leading "&" added before the first pair.
      expression = "?" + expression.substring(1);
    }
    return expression;
  }
}
