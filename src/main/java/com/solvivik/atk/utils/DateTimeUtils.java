package com.solvivik.atk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

	/**
	 * Default format will look like this: 2005-06-26 20:49:10
	 */
	public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Date format will look like this: 2005-06-26
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	/**
	 * Date format will look like this: 26/06/2005
	 */
	public static final String FORMAT_DATE_ALT = "dd/MM/yyyy";

	/**
	 * Date format will look like this: 26/06/2005, 20:49
	 */
	public static final String FORMAT_ALT = "dd/MM/yyyy, HH:mm";

	/**
	 * Short date format will look like this: 20080422
	 */
	public static final String FORMAT_SHORT_DATE = "yyyyMMdd";

	/**
	 * DateTime format will look like this: 20080422133011
	 */
	public static final String FORMAT_SHORT_DATETIME = "yyyyMMddHHmmss";

	/**
	 * Check the given date is matched with today.
	 * 
	 * @param datetime
	 * @param fromFormat
	 * @param fromTimeZone
	 * @return
	 */
	public static boolean isToday(String datetime, String fromFormat,
			String fromTimeZone) {
		// Both sides are reduced to yyyyMMdd in the device time zone, so the check compares
		// calendar days rather than instants.
		String dateStr = formatDateTime(datetime, fromFormat,
				FORMAT_SHORT_DATE, fromTimeZone, TimeZone.getDefault().getID());
		String nowStr = getCurrentDateTime(FORMAT_SHORT_DATE, TimeZone
				.getDefault().getID());
		return dateStr.equals(nowStr);
	}

	/**
	 * Change the given string to date object.
	 * 
	 * @param datetime
	 * @param fromFormat
	 * @param fromTimeZone
	 * @return
	 */
	public static Date stringToDate(String datetime, String fromFormat,
			String fromTimeZone) {
		// Returns null when the text does not match fromFormat; the exception is only printed.
		Date retDate = null;
		try {
			// Locale.US keeps parsing of digits and month names the same on every device locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(fromFormat,
					Locale.US);
			// An unknown zone ID makes TimeZone.getTimeZone fall back to GMT instead of failing.
			TimeZone tz = TimeZone.getTimeZone(fromTimeZone);
			dateFormat.setTimeZone(tz);
			retDate = dateFormat.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retDate;
	}

	/**
	 * Transfer unkown date string to target date string.
	 * 
	 * @param datetime
	 * @param fromFormat
	 * @param toFormat
	 * @param fromTimeZone
	 * @param toTimeZone
	 * @return
	 */
	public static String formatDateTime(String datetime, String fromFormat,
			String toFormat, String fromTimeZone, String toTimeZone) {
		Date retDate = DateTimeUtils.stringToDate(datetime, fromFormat,
				fromTimeZone);
		return formatDateTime(retDate, toFormat, toTimeZone);
	}

	/**
	 * Transter date object into specified string format with timezone.
	 * 
	 * @param datetime
	 * @param format
	 * @param targetTimeZone
	 * @return
	 */
	public static String formatDateTime(Date datetime, String format,
			String targetTimeZone) {
		TimeZone tz = TimeZone.getTimeZone(targetTimeZone);
		SimpleDateFormat outputFormat = new SimpleDateFormat(format, Locale.US);
		outputFormat.setTimeZone(tz);
		return outputFormat.format(datetime);
	}

	/**
	 * Add days since date.
	 * 
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date addDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add carries over months and years, and negative days go back. For example Jan
		// 30 plus 3 days gives Feb 2. Uses the default time zone.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/**
	 * Convert UTC date to device current date.
	 * 
	 * @param datetime
	 * @return
	 */
	public static String convertToLocalDateTime(String datetime) {
		return convertToLocalDateTime(datetime, FORMAT_DEFAULT, FORMAT_DEFAULT);
	}

	/**
	 * Convert UTC date to device current date.
	 * 
	 * @param datetime
	 * @param fromFormat
	 * @param toFormat
	 * @return
	 */
	public static String convertToLocalDateTime(String datetime,
			String fromFormat, String toFormat) {
		// The input is always read as UTC. For example "2005-06-26 20:49:10" on a UTC+2 device
		// gives "2005-06-26 22:49:10".
		return formatDateTime(datetime, fromFormat, toFormat, "UTC", TimeZone
				.getDefault().getID());
	}

	/**
	 * Help method to concatenate date and time into datetime format.
	 * 
	 * @param date
	 * @param time
	 * @return
	 */
	public static String createDateTime(String date, String time) {
		// A null date gives "". A null or empty time becomes midnight: ("2005-06-26", null) gives
		// "2005-06-26 00:00:00".
		String retVal = "";

		if (date != null) {
			retVal = date;
			retVal += " ";
			retVal += time == null || time.length() == 0 ? "00:00:00" : time;
		}
		return retVal;
	}

	/**
	 * Get current timezone
	 * 
	 * @return
	 */
	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Get the date difference by milliseconds.
	 * 
	 * @param minDateTime
	 *            The earlier datetime
	 * @param maxDateTime
	 *            The latest datetime
	 * @return
	 */
	public static long dateTimeDiff(String minDateTime, String maxDateTime,
			String format, boolean abs) {
		long retVal = 0;
		try {
			// No zone is set, so both values are parsed in the device default time zone.
			DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
			Date earlierDate = dateFormat.parse(minDateTime);
			Date latestDate = dateFormat.parse(maxDateTime);
			if (abs) {
				// The order is decided by comparing the raw strings, which matches time order only
				// for zero-padded, year-first formats such as FORMAT_DEFAULT. In that case the
				// result is non-negative.
				if (maxDateTime.compareTo(minDateTime) > 0) {
					retVal = latestDate.getTime() - earlierDate.getTime();
				} else {
					retVal = earlierDate.getTime() - latestDate.getTime();
				}
			} else {
				// Plain max minus min, which is negative when maxDateTime is earlier.
				retVal = latestDate.getTime() - earlierDate.getTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Fill zero into the first part of string
	 * 
	 * @param srcNo
	 * @param places
	 * @return
	 */
	public static String fillZero(int srcNo, int places) {
		// Pads with leading zeros: (7, 3) gives "007". Values already as long as places are
		// unchanged: (1234, 2) gives "1234".
		String srcStr = new StringBuilder().append(srcNo).toString();

		while (srcStr.length() < places) {
			srcStr = new StringBuilder().append("0").append(srcStr).toString();
		}
		return srcStr;
	}

	/**
	 * Get current datetime date object.
	 * 
	 * @return
	 */
	public static Date getCurrentDateTime() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * Format current date time
	 * 
	 * @param toFormat
	 * @param targetTimeZone
	 * @return
	 */
	public static String getCurrentDateTime(String toFormat,
			String targetTimeZone) {
		return formatDateTime(getCurrentDateTime(), toFormat, targetTimeZone);
	}

	/**
	 * Convert the date to timestamp.
	 * 
	 * @param date
	 * @return
	 */
	public static long convertToTimeStamp(Date date) {
		return date.getTime();
	}

	/**
	 * Get current timestamp.
	 * 
	 * @return
	 */
	public static long getCurrentTimestamp() {
		Date today = Calendar.getInstance().getTime();
		return today.getTime();
	}
}
