/*
 * Parses a character array of splitter-separated segments, each an optional key and a value, into
 * a map of strings. The three-argument toMap walks the array once, tracking where the current key
 * starts, where its first unescaped key separator sits and where the segment ends, and stores an
 * entry at each unescaped splitter or at the last character. Segments that held an escape are
 * passed through unescape before being stored, and the one-argument toMap supplies the default
 * separators and escape.
 */
package cz.qualevel.bubbles.it.stringtomap;

import java.util.HashMap;
import java.util.Map;

/**
 * retezec na mapu
 *
 */
public final class StringToMap {

    /**
     * Key used when a segment has no key separator or an empty key; a later such segment
     * overwrites an earlier one, e.g. "x|y" yields only #main#=y.
     */
    public static final String MAIN_KEY = "#main#";

    /**
     *
     * @param value retezec k prevodu
     * @param splitter oddelovac mezi jednotlivymi hodnotami z intervalu
     * @param valueSplitter oddelovac mezi klicem a atributem
     * @param escape escape znak
     * @return mapa nactena z <code>StringToMap</code>
     */
    public static Map toMap(char[] value, char splitter, char valueSplitter, char escape) {
        HashMap map = new HashMap();
        boolean escapeMode = false;
        int locSplitter = -1;
        int localPointer = 0;
        int locValueSplitter = -1;
        int keyStart = 0;
        boolean escaped = false;
        for (int position = 0; position < value.length; position++) {
            // An escape that is not itself escaped and not the final character makes the next
            // character literal, so that character can't act as a splitter or key separator.
            if ((value[position] == escape) && !escaped && (position < (value.length - 1))) {
                escapeMode = true;
                // escapovany znak se preskoci
                escaped = true;
            } else {
                // A trailing escape lands here; it still sets escapeMode so unescape drops it,
                // e.g. "a:b&" gives a=b.
                escapeMode = escapeMode || (value[position] == escape);
                // Only the first unescaped key separator in a segment counts, so "a:b:c" yields
                // key a with value b:c.
                if (!escaped && (value[position] == valueSplitter) && (locValueSplitter < 0)) {
                    localPointer = position + 1;
                    locValueSplitter = position;
                }
                if (!escaped && (value[position] == splitter)) {
                    locSplitter = position;
                } else if (position == (value.length - 1)) {
                    locSplitter = value.length;
                }
                escaped = false;
                // The second clause still stores an entry when the value is empty, e.g. "a:|"
                // gives key a with an empty value.
                if ((locSplitter > localPointer) || ((locSplitter == localPointer) && (locValueSplitter >= 0))) {
                    String key;
                    if (locValueSplitter <= keyStart) {
                        key = MAIN_KEY;
                    } else {
                        key = new String(value, keyStart, locValueSplitter - keyStart);
                    }
                    // For "a:1|b:2", the splitter at index 3 gives key value[0..1) = "a" and value
                    // value[2..3) = "1"; the next segment then starts at index 4.
                    String keyValue = new String(value, localPointer, locSplitter - localPointer);
                    if (escapeMode) {
                        key = unescape(key, escape);
                        keyValue = unescape(keyValue, escape);
                        escapeMode = false;
                    }
                    localPointer = position + 1;
                    map.put(key, keyValue);
                    locSplitter = -1;
                    locValueSplitter = -1;
                    keyStart = localPointer;
                }
            }
        }
        // An empty array never enters the loop and returns an empty map.
        return map;
    }

    /**
     *
     * @param value retezec k prevodu
     * @return mapa nactena z <code>StringToMap</code>
     */
    public static Map toMap(char[] value) {
        return toMap(value, '|', ':', '&');
    }

    /**
     *
     * @param string retezec s escape znaky
     * @param escape escape znak
     * @return retezec bez escape znaku
     */
    private static String unescape(String string, char escape) {
        StringBuffer buffer = new StringBuffer(string);
        StringBuffer result = new StringBuffer();
        // Each escape is removed and the character after it is kept as it is, so "&&" becomes "&",
        // while an escape at the very end is dropped.
        for (int i = 0; i < buffer.length(); i++) {
            if (buffer.charAt(i) == escape) {
                if (i == (buffer.length() - 1)) {
                    break;
                } else {
                    i++;
                }
            }
            result.append(buffer.charAt(i));
        }
        return result.toString();
    }
}
