/*
 * Static helpers that turn numeric camera values into display strings, mostly with the device's
 * default locale. readDateTimeMillis parses an ExifInterface's DateTime and SubSecTime tags into
 * epoch milliseconds with a shared UTC formatter set in the static block. It returns -1 when the
 * tag is missing, has no non-zero digit or cannot be parsed.
 */
package com.cynetor.focus.lite.util;

import android.support.media.ExifInterface;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Formats photo metadata values for display.
 */
public class ExifFormatter {
    private static final Pattern nonZeroDigit = Pattern.compile(".*[1-9].*");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    static {
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatDimensions(int width, int height) {
        return String.valueOf(width + " x " + height);
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE MMMM dd HH:mm yyyy", Locale.getDefault());
        return format.format(new Date(time));
    }

    public static String formatExposureTime(double time) {
        // The input is treated as a base-2 exponent: 7 gives 2^7 = 128 and the text "1/128 sec".
        time = Math.pow(2, time);
        time = Math.round(time);
        return "1/" + ((long) time) + " sec";
    }

    public static String formatIso(int iso) {
        return String.valueOf("ISO" + iso);
    }

    public static String formatAperture(double aperture) {
        return String.format(Locale.getDefault(), "f/%.1f", aperture);
    }

    public static String formatFocalLength(double focalLength) {
        DecimalFormat df = new DecimalFormat("0.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Pattern "0.#" keeps at most one decimal, rounding half up: 4.25 gives "4.3mm" and 26.0
        // gives "26mm".
        return df.format(focalLength) + "mm";
    }

    public static String joinWords(String a, String b) {
        return String.valueOf(a + " " + b);
    }

    public static String formatMegapixels(int width, int height) {
        // Example: 4000 x 3000 = 12,000,000 pixels, divided by one million, gives "12.0MP".
        float megapixels = (width * height) / 1000000f;
        return String.format(Locale.getDefault(), "%.1fMP", megapixels);
    }

    public static String formatGpsCoordinates(double lat, double alt) {
        return String.valueOf(String.format(Locale.getDefault(), "%.3f", lat) + ", " + String.format(Locale.getDefault(), "%.3f", alt));
    }

    public static String joinWithComma(String a, String b) {
        if (a == null && b != null) {
            return b;
        }
        if (a != null && b == null) {
            return a;
        }
        // When both are null, neither early return fires and concatenation renders each as "null".
        return String.valueOf(a + ", " + b);
    }


    public static long readDateTimeMillis(ExifInterface exif) {
        String dateTime = exif.getAttribute("DateTime");
        // Rejects values with no digit from 1 to 9, such as all-zero or blank values, before
        // parsing.
        if ((dateTime == null) || !nonZeroDigit.matcher(dateTime).matches()) return -1;

        ParsePosition pos = new ParsePosition(0);
        try {
            // With a ParsePosition, a failed parse returns null instead of throwing, hence this
            // check.
            Date datetime = dateTimeFormat.parse(dateTime, pos);
            if (datetime == null) return -1;
            long millis = datetime.getTime();

            String subSec = exif.getAttribute("SubSecTime");
            if (subSec != null) {
                try {
                    long sub = Long.parseLong(subSec);
                    // Shrinks the sub-second digits until the value is at most 1000 before adding
                    // it as milliseconds: "123456" becomes 123, while "5" stays 5 ms.
                    while (sub > 1000) {
                        sub /= 10;
                    }
                    millis += sub;
                } catch (NumberFormatException ignored) {
                    // Ignored
                }
            }
            return millis;
        } catch (IllegalArgumentException ignored) {
            return -1;
        }
    }
}
