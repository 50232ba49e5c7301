package com.cynetor.focus.lite.util;

import java.util.regex.Pattern;

public class Validator {

    private static final Pattern dateTime = Pattern.compile("\\d{4}:\\d{2}:\\d{2} \\d{2}:\\d{2}:\\d{2}");
    private static final Pattern nonZeroDigit = Pattern.compile(".*[1-9].*");

    /**
     * An EXIF date-time "yyyy:MM:dd HH:mm:ss" that is not all zeros, the dates ExifFormatter reads.
     */
    public static boolean isValid(String value) {
        return dateTime.matcher(value).matches() && nonZeroDigit.matcher(value).matches();
    }
}
