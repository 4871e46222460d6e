/*
 * Static checks for null, empty and blank values and for phone-number formats, holding no state
 * beyond two precompiled patterns. Most variants just delegate to isEmpty or isBlank, so each
 * family shares one rule.
 */
package com.talbeno.caidi.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 空值与格式校验: null, empty text, empty collection/map/array, blank text, keyword and phone numbers.
 */
public final class CheckUtils {

    /**
     * A 1 followed by exactly ten digits; the anchors force the whole string to match, so
     * "12345678901" passes while "123456789012" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Three alternatives: a mobile number as above; a 0 plus two or three area digits, an optional
     * hyphen and seven or eight digits, as in "010-12345678"; or seven or eight bare digits.
     */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8}|\\d{7,8})$");

    private CheckUtils() {
    }

    /** null, empty text, empty collection, map or array. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Arrays share no common interface, so reflection measures any array, including primitive
        // ones; any other non-null object is never empty.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /** A map lookup that found nothing. */
    public static boolean isInvalid(Object o) {
        return o == null;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isPresent(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isValid(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Unlike isEmpty, text made only of spaces counts here, since trim drops leading and
        // trailing characters up to space.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isValidKeyword(CharSequence keyword) {
        return !isBlank(keyword);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    /** 11-digit mainland mobile number. */
    public static boolean isValidPhone(String phone) {
        // Surrounding spaces are trimmed before matching, and null yields false rather than
        // throwing.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    /** A mobile number, or a fixed line with or without its area code. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
