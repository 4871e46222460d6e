/*
 * Formats and parses dates with SimpleDateFormat patterns held in public static strings, and
 * offers shortcuts for now, yesterday and seven days ago in the default time zone. Each call
 * builds its own formatter, so no formatter is shared between threads. A null date formats to "",
 * and convertDatePattern turns a parse failure into "".
 */
package com.talbeno.caidi.util;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtils {

	/**
	 * The patterns are public and not final, so reassigning one changes what formatNow and
	 * convertDatePattern produce.
	 */
	public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

	public static String dateTimeMinutePattern = "yyyy-MM-dd HH:mm";

	public static String timePattern = "HH:mm";

	public static String monthDayPattern = "MM-dd";

	public static String monthPattern = "MM";

	public static String dayPattern = "dd";

	public static String datePattern = "yyyy-MM-dd";

	public static String monthDayTimePattern = "MM-dd HH:mm";

	/**
	 * Digits are not pattern letters, so any date formats as its day followed by a literal 00:00.
	 */
	public static String dayStartPattern = "yyyy-MM-dd 00:00";
	
	/**
	 * Keyed by month 1 to 12; the table has no year, so February reads 28 in every year.
	 */
	public static final SparseIntArray daysInMonth = new SparseIntArray(12);
	static {
		daysInMonth.put(1, 31);
		daysInMonth.put(2, 28);
		daysInMonth.put(3, 31);
		daysInMonth.put(4, 30);
		daysInMonth.put(5, 31);
		daysInMonth.put(6, 30);
		daysInMonth.put(7, 31);
		daysInMonth.put(8, 31);
		daysInMonth.put(9, 30);
		daysInMonth.put(10, 31);
		daysInMonth.put(11, 30);
		daysInMonth.put(12, 31);
	}

	public static String formatNow() {
		return formatWithPattern(dateTimePattern, new Date());
	}

	public static String formatNow(String pattern) {
		return formatWithPattern(pattern, new Date());
	}

	public static String formatYesterday(String pattern) {
		return formatWithPattern(pattern, yesterday());
	}

	public static String formatSevenDaysAgo(String pattern) {
		return formatWithPattern(pattern, sevenDaysAgo());
	}

	public static Date parseDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	
		// With a ParsePosition, a failed parse returns null instead of throwing, and text after
		// the date is ignored. The formatter is lenient by default, so day 30 of month 02 rolls
		// into the next month.
		return formatter.parse(date,new ParsePosition(0));
	}

	public static String formatDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return date != null ? formatter.format(date) : "";
	}

	public static final Date parseDateTime(String pattern, String date) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		try{
			return formatter.parse(date);
		}catch(ParseException e){
			// Throws a new ParseException with the same message and offset, so callers see the
			// same outcome as the original.
			throw new ParseException(e.getMessage(), e.getErrorOffset());
		}
	}


	public static final String formatWithPattern(String pattern, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return date != null ? formatter.format(date) : "";
	}

	/**
	 * 将 dateTimePattern 格式的时间字符串转换为 newPattern 格式，解析失败时返回空字符串
	 */
	public static final String convertDatePattern(String newPattern, String strFullDate) {

		String formatDate = "";
		try {
			// Input must match dateTimePattern; e.g. with timePattern, a value ending in 14:05:00
			// becomes "14:05".
			Date date = parseDateTime(dateTimePattern, strFullDate);
			formatDate = formatWithPattern(newPattern, date);
		} catch (ParseException e) {
		}
		return formatDate;
	}

	public static Date yesterday() {
		Calendar cal = Calendar.getInstance();
		// Calendar.add crosses month and year boundaries, e.g. the 1st of a month gives the last
		// day of the previous month, with the time of day unchanged.
		cal.add(Calendar.DATE, -1);
		return cal.getTime();
	}

	public static Date sevenDaysAgo() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -7);
		return cal.getTime();
	}

}
