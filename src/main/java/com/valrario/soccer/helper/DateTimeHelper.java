/*
 * Static helpers for the clock, expiry checks, day arithmetic, date and time formats and readable
 * time differences. The format getters build a new SimpleDateFormat on each call through
 * createFormat, which picks the pattern, the device locale and either the device time zone or UTC.
 * The converters turn a Timestamp, a long or a Date into text with such a format, and treat -1 as
 * unset. Since no format is cached, callers may keep their own instance per thread.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.text.format.DateUtils;

import com.valrario.soccer.data.json.model.Timestamp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Current time, expiry checks and the date/time formats shown by the app.
 *
 * Date styles: 0 is the numeric date (26/06/2014), 1 the long date with the month name
 * (26 June 2014). Formats built with localTimeZone false use UTC; they serve matches whose start
 * time is unknown and whose day is given in UTC. Times are 24-hour, HH:mm.
 */
public class DateTimeHelper {

    private static final String PATTERN_DATE_NUMERIC = "dd/MM/yyyy";
    private static final String PATTERN_DATE_LONG = "d MMMM yyyy";
    private static final String PATTERN_DAY = "EEEE";
    private static final String PATTERN_TIME = "HH:mm";

    /**
     * Fixed-length units for getMatchTimeDiffString; a day here is always 24 hours, so these
     * ignore DST, unlike addDayToTimestamp.
     */
    private static final long MINUTE_IN_MILLIS = 60L * 1000L;
    private static final long HOUR_IN_MILLIS = 60L * MINUTE_IN_MILLIS;
    private static final long DAY_IN_MILLIS = 24L * HOUR_IN_MILLIS;

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * True when more than period milliseconds have passed since timestamp.
     */
    public static boolean isExpired(long timestamp, long period) {
        // Strictly greater, so a difference exactly equal to period is not yet expired, e.g.
        // timestamp 1000, period 500, now 1500 gives false.
        return getCurrentTimestamp() - timestamp > period;
    }

    /**
     * Adds calendar days in the device time zone, so a day across a DST change still ends at the
     * same wall-clock time.
     */
    public static long addDayToTimestamp(long timestamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar.add carries over into the next year, e.g. adding 1 to 31 December gives 1
        // January.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    public static String convertDateToString(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * An unset timestamp (null or -1) gives an empty string.
     */
    public static String convertTimestampToString(Timestamp timestamp, DateFormat format) {
        return convertTimestampToString(timestamp, format, "");
    }

    /**
     * An unset timestamp (null or -1) gives defaultValue.
     */
    public static String convertTimestampToString(Timestamp timestamp, DateFormat format, String defaultValue) {
        // The null check comes first, so getMilliSec is never called on null.
        if (timestamp == null || timestamp.getMilliSec() == -1) {
            return defaultValue;
        }
        return format.format(new Date(timestamp.getMilliSec()));
    }

    /**
     * timestamp in milliseconds; -1 gives an empty string.
     */
    public static String convertTimestampToString(long timestamp, DateFormat format) {
        if (timestamp == -1) {
            return "";
        }
        return format.format(new Date(timestamp));
    }

    public static SimpleDateFormat getCustomFormat(String pattern) {
        // Uses the device locale and the default time zone of SimpleDateFormat; unlike
        // createFormat, it never switches to UTC.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The numeric date in the device time zone.
     */
    public static SimpleDateFormat getDateFormat(Context context) {
        return getDateFormat(context, 0, true);
    }

    public static SimpleDateFormat getDateFormat(Context context, int style, boolean localTimeZone) {
        // Any style other than 1 gives the numeric date.
        return createFormat(getDatePattern(style), localTimeZone);
    }

    /**
     * Day name, separator, then the date, e.g. "Thursday — 26 June 2014" for style 1.
     */
    public static SimpleDateFormat getDateFormatWithDay(Context context, int style, boolean localTimeZone, String separator) {
        // The separator is quoted, so a separator with letters such as " at " is printed as it is
        // rather than read as pattern letters.
        return createFormat(PATTERN_DAY + quote(separator) + getDatePattern(style), localTimeZone);
    }

    /**
     * The numeric date and the time joined by one space, in the device time zone.
     */
    public static SimpleDateFormat getDateTimeFormat(Context context) {
        return getDateTimeFormat(context, 0, " ");
    }

    public static SimpleDateFormat getDateTimeFormat(Context context, int style, String separator) {
        // Always uses the device time zone, since a time of day is shown only when the start time
        // is known.
        return createFormat(getDatePattern(style) + quote(separator) + PATTERN_TIME, true);
    }

    public static SimpleDateFormat getTimeFormat(Context context) {
        return createFormat(PATTERN_TIME, true);
    }

    /**
     * yyyy-MM-dd in the device time zone; the live scores and TV schedule pages use it as their
     * ids.
     */
    public static SimpleDateFormat getISO8601DateFormat() {
        // Locale.US keeps the digits and separators in ASCII whatever the device language, so the
        // strings stay valid as page ids.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * Time left until a kick-off, e.g. "2d 5h", "3h 07m" or "25m". Under a minute shows "0m".
     */
    public static String getMatchTimeDiffString(long timestampDiff) {
        // e.g. 11,250,000 ms gives 0 days, 11,250,000 / 3,600,000 = 3 hours, and (11,250,000 %
        // 3,600,000 = 450,000) / 60,000 = 7 minutes, so "3h 07m".
        long days = timestampDiff / DAY_IN_MILLIS;
        long hours = (timestampDiff % DAY_IN_MILLIS) / HOUR_IN_MILLIS;
        long minutes = (timestampDiff % HOUR_IN_MILLIS) / MINUTE_IN_MILLIS;

        if (days > 0) {
            // With days shown the minutes are dropped, e.g. 2 days 5 hours 30 minutes gives "2d
            // 5h".
            return days + "d " + hours + "h";
        } else if (hours > 0) {
            // Pads minutes to two digits only next to hours, so 3h 7m reads "3h 07m" while 7
            // minutes alone reads "7m".
            return hours + "h " + (minutes < 10 ? "0" : "") + minutes + "m";
        }
        return minutes + "m";
    }

    /**
     * Relative publish time such as "5 min. ago" or "2 hours ago", in the device language.
     */
    public static String getNewsTimeDiffString(Context context, long publishedTimestamp) {
        long now = getCurrentTimestamp();
        // A clock slightly behind the server must not show a time in the future.
        long time = Math.min(publishedTimestamp, now);
        // MINUTE_IN_MILLIS is the smallest unit, so spans under a minute are counted in minutes
        // rather than seconds.
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    private static String getDatePattern(int style) {
        return style == 1 ? PATTERN_DATE_LONG : PATTERN_DATE_NUMERIC;
    }

    private static SimpleDateFormat createFormat(String pattern, boolean localTimeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC is looked up by id on each call; true keeps the device zone as it is at the time of
        // the call.
        format.setTimeZone(localTimeZone ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Puts text into a pattern as literal text, so letters in a separator are not read as fields.
     */
    private static String quote(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        // Wraps text in single quotes and doubles any quote inside it, e.g. "o'clock" becomes
        // "'o''clock'"; an empty or null separator adds nothing to the pattern.
        return "'" + text.replace("'", "''") + "'";
    }
}
