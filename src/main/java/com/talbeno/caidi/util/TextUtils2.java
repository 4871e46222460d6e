/*
 * Null-tolerant string checks and conversions: the parse methods return a default (0 unless one is
 * given) on any failure, including null input, and the format methods apply DecimalFormat
 * patterns. When formatting itself fails, the pattern text is returned in place of a number.
 */
package com.talbeno.caidi.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * String工具类，包括空值判断，类型转化, 数字格式化等功能
 */
public final class TextUtils2 {

	public static boolean isNotEmpty(CharSequence s) {
		// Both null and "" give false; a string of only spaces counts as not empty.
		boolean rt = s != null && s.length() > 0;
		return rt;
	}

	public static boolean isNotEmpty(String s) {
		boolean rt = isNotEmpty((CharSequence) s);
		return rt;
	}

	public static String removeWhitespace(String src) {
		if (TextUtils2.isNotEmpty(src)) {
			StringBuffer sb = new StringBuffer(src);
			int index = 0;
			// The index moves on only past non-whitespace; a deletion shifts the next character
			// into the same index, e.g. "a b" becomes "ab". null and "" come back unchanged.
			while (sb.length() > index) {
				if (!Character.isWhitespace(sb.charAt(index))) {
					index++;
				} else {
					sb.deleteCharAt(index);
				}
			}
			return sb.toString();
		} else {
			return src;
		}
	}

	public static int parseInt(String str) {
		int num = 0;
		try {
			// Integer.parseInt throws NumberFormatException for null, blanks and out-of-range
			// values, so all of these give 0.
			num = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return num;
	}

	public static int parseInt(String str, int defaultVal) {
		int num = defaultVal;
		try {
			num = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return num;
	}

	public static long parseLong(String str) {
		return parseLong(str, 0l);
	}

	public static long parseLong(String str, long defaultVal) {
		long lng = defaultVal;
		try {
			lng = Long.parseLong(str);
		} catch (Exception e) {
		}
		return lng;
	}

	public static double parseDouble(String str, double defaultVal) {
		double dbl = defaultVal;
		try {
			dbl = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return dbl;
	}

	public static BigDecimal parseBigDecimal(String str) {
		return parseBigDecimal(str, BigDecimal.ZERO);
	}

	public static BigDecimal parseBigDecimal(String str, BigDecimal defaultVal) {
		BigDecimal dbl = defaultVal;
		try {
			// new BigDecimal(null) throws NullPointerException, which the catch turns into the
			// default.
			dbl = new BigDecimal(str);
		} catch (Exception e) {
		}
		return dbl;
	}

	public static double parseDouble(String str) {
		return parseDouble(str, 0);
	}

	public static String formatDecimal(double num) {
		// "0.00" keeps two decimals, e.g. 1.5 gives "1.50".
		return formatDecimal(num, "0.00");
	}

	public static String formatDecimal(double num, String format) {
		String rtndin = format;
		// The formatter is built outside the try, so an invalid pattern throws
		// IllegalArgumentException to the caller instead of returning the pattern.
		DecimalFormat dcmfmt = new DecimalFormat(format);
		try {
			rtndin = dcmfmt.format(num);
		} catch (Exception e) {
		}
		return rtndin;
	}

	public static String formatDecimal(BigDecimal num) {
		return formatDecimal(num, "0.00");
	}

	public static String formatDecimal(BigDecimal num, String format) {
		String rtndin = format;
		DecimalFormat dcmfmt = new DecimalFormat(format);
		try {
			rtndin = dcmfmt.format(num);
		} catch (Exception e) {
		}
		return rtndin;
	}

	public static String formatLong(long num) {
		// Pattern "0" prints the whole number with no grouping, e.g. 12345 gives "12345".
		return formatLong(num, "0");
	}

	public static String formatLong(long num, String format) {
		String rtndin = format;
		DecimalFormat dcmfmt = new DecimalFormat(format);
		try {
			rtndin = dcmfmt.format(num);
		} catch (Exception e) {
		}
		return rtndin;
	}

}
