package com.solvivik.atk.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * java.lang.String Utility class. This is a Utils class. We can use the methods
 * in this class without any instantiating.
 */
public class StringUtils {

  /**
   * Checks if a string is null or its length is 0.
   * 
   * @param str
   *          the string to check
   * @return true if the string is null or its length is 0
   */
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * Checks if the string contains only ASCII digits, optionally preceded by a minus sign. A decimal point is not a ASCII digit and returns false.
   * 
   * @param String
   *          nullable or empty is allowed and returns false.
   * @return true if the string contains only ASCII digits and is not empty
   */
  public static boolean isInteger(String str) {
    if (str == null) {
      return false;
    }
    int idx = 0;
    int strLen = str.length();
    if (strLen == 0) {
      return false;
    }
    // A lone "-" is rejected, while "-12" passes. There is no length limit, so values beyond the
    // int range still return true.
    if (str.charAt(0) == '-') {
      if (strLen == 1) {
          return false;    
        }
      idx = 1;
    }
    for (; idx < strLen; idx++) {
      char c = str.charAt(idx);
      // '/' and ':' are the characters just outside '0'..'9', so only ASCII digits pass.
      if (c <= '/' || c >= ':') {
        return false;
      }
    }
    return true;
  }

  /**
   * Insert commas every thousands and returns a String which represents the BigDecimal. e.g. BigDecimal("11.234") will be returned
   * as "11"
   * 
   * @param big
   *          BigDecimal
   * @return n String which represents the BigDecimal
   */
  public static String insertCommas(BigDecimal big) {
    // No fraction digits in the pattern, so values are rounded half-even: "1234567.5" gives
    // "1,234,568". The grouping symbol follows the default locale.
    DecimalFormat df = new DecimalFormat("#,##0");
    return df.format(big);
  }

  /**
   * Insert commas every thousands and returns a String which represents the BigDecimal. e.g. BigDecimal("11.234") will be returned
   * as "11"
   * 
   * @param big
   *          String big
   * @return n String which represents the BigDecimal
   */
  public static String insertCommas(String big) {
    // new BigDecimal throws NumberFormatException for text that is not a number.
    return insertCommas(new BigDecimal(big));
  }

  /**
   * Pick-up the first token's value from JSON String.
   * 
   * @param tokenName
   *          the token to be found
   * @param jsonString
   *          the string to search
   * @return the value of the token or null when the token is not found
   */
  public static String getJsonTokenFirstValue(String tokenName, String jsonString) {

    // Matches only "name":"value" with no space after the colon and a string value. The value ends
    // at the next quote: {"id":"42"} gives "42".
    String token = "\"" + tokenName + "\":\"";
    int startIdx = jsonString.indexOf(token);
    String result = null;
    if (startIdx >= 0) {
      String temp = jsonString.substring(startIdx + token.length());
      result = temp.substring(0, temp.indexOf("\""));
    }
    return result;
  }

  /**
   * Covert Integer to Hex String (in the format of "#RRGGBB").
   * 
   * @param rgbVal
   *          the color to be converted.
   * @return Hex String of the specified argument.
   */
  public static String formatColor(int rgbVal) {
    String result;
    // Drops the alpha byte, so 0xFF336699 gives "#336699".
    rgbVal &= 0x00FFFFFF;
    result = String.format("#%06X", rgbVal);

    return result;
  }

  /**
   * Tag handler for Html.fromHtml that prefixes list items with a bullet or a number. The counter
   * lives in the instance, so numbering continues across ordered lists handled by the same
   * handler.
   */
  public static class HtmlListTagHandler implements Html.TagHandler {
    boolean first = true;
    String parent = null;
    int index = 1;
 
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // Keeps only the most recent list tag. An inner list changes it for the rest of the outer
        // list.
        if(tag.equals("ul")) parent = "ul";
        else if(tag.equals("ol")) parent = "ol";
        if(tag.equals("li")) {
            // Called for both the opening and closing tag; only the opening one adds a marker
            if(parent.equals("ul")) {
                if(first) {
                    output.append("\n\t  " + "\u2022" + " ");
                    first= false;                               
                } else {
                    first = true;
                }
            }
            else {
                if(first) {
                    output.append("\n\t  " + index + ". ");
                    first= false;
                    index++;
                } else {
                    first = true;
                }
            }
        }
    }
}

/**
   * A helper function that makes all words in a string breakable in html.
   * 
   * @param text
   * @return Breakable String
   */
  public static String makeHtmlBreakable(String text) {
    // Splits on spaces and puts "<wbr>" before each word that is not an integer. For example "call
    // 555 now" gives "call 555 <wbr>now". Runs of spaces collapse to one.
    String breakableText = "";
    StringTokenizer stringTokenizer = new StringTokenizer(text, " ");
    while (stringTokenizer.hasMoreElements()) {
      String string = stringTokenizer.nextElement().toString();
      breakableText += StringUtils.isInteger(string) ? " " : " " + "<wbr>";
      breakableText += string;
    }
    // Only a leading " <wbr>" is removed. A leading integer keeps its leading space, so "5 a"
    // gives " 5 <wbr>a".
    if (breakableText.startsWith(" " + "<wbr>")) {
      breakableText = breakableText.substring((" " + "<wbr>").length());
    }
    return breakableText;
  }
}
