/*
 * Holds conversions shared by the parsing helpers, currently the timestamp conversion that marks a
 * missing value with -1.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.data.json.model.Timestamp;

/**
 * Small conversions shared by the parsing helpers.
 */
public class ParsingHelper {

    /**
     * Returns the time in milliseconds, or -1 for a missing timestamp. GsonManager already turns
     * the seconds of the JSON into milliseconds and keeps -1 as the unset marker.
     */
    public static long parseTimestamp(Timestamp timestamp) {
        // Callers compare the result with -1 to detect a missing time, so -1 must never be a real
        // value.
        return timestamp == null ? -1 : timestamp.getMilliSec();
    }
}
