/*
 * Robolectric unit tests of helpers that the media jobs rely on: reading and checking EXIF dates,
 * formatting EXIF values for display, building year-month keys and month labels, the shared
 * interpolator, the task executor's null check, and MediaItem parcelling. Each test stands alone
 * and builds its own inputs; exif() makes an in-memory ExifInterface carrying only the two date
 * tags.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.support.media.ExifInterface;
import android.view.animation.Interpolator;

import com.cynetor.focus.lite.internals.PhotoInfo;
import com.cynetor.focus.lite.internals.TaskExecutor;
import com.cynetor.focus.lite.models2.MediaItem;
import com.cynetor.focus.lite.util.DateHelper;
import com.cynetor.focus.lite.util.ExifFormatter;
import com.cynetor.focus.lite.util.Interpolators;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: EXIF dates, formatters and month labels. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void photoInfoTakesOnlyARealExifDate() {
        PhotoInfo info = new PhotoInfo();
        assertFalse(info.hasDateTime());
        // An all-zero date has the EXIF form but still counts as no date.
        info.setDateTime("0000:00:00 00:00:00");
        assertFalse(info.hasDateTime());
        // Dashes instead of colons in the date part are rejected, so only the "yyyy:MM:dd
        // HH:mm:ss" form is taken.
        info.setDateTime("2019-05-04 10:11:12");
        assertFalse(info.hasDateTime());
        info.setDateTime("2019:05:04 10:11:12");
        assertTrue(info.hasDateTime());
    }

    @Test
    public void exifDatesAreReadAsUtcWithSubSeconds() throws IOException {
        // -1 means no usable date: a missing tag, the all-zero date, or text that does not parse.
        assertEquals(-1, ExifFormatter.readDateTimeMillis(exif(null, null)));
        assertEquals(-1, ExifFormatter.readDateTimeMillis(exif("0000:00:00 00:00:00", null)));
        assertEquals(-1, ExifFormatter.readDateTimeMillis(exif("last tuesday", null)));
        // 1556964672000 ms is 2019-05-04 10:11:12 in UTC: 1556928000 s for the day, plus 36672 s.
        // The result therefore does not depend on the default time zone.
        assertEquals(1556964672000L, ExifFormatter.readDateTimeMillis(exif("2019:05:04 10:11:12", null)));
        // Only the first three digits of the sub-second text count, as milliseconds: "123456" adds
        // 123. Text that is not a number, as in the next line, adds nothing.
        assertEquals(1556964672000L + 123, ExifFormatter.readDateTimeMillis(exif("2019:05:04 10:11:12", "123456")));
        assertEquals(1556964672000L, ExifFormatter.readDateTimeMillis(exif("2019:05:04 10:11:12", "soon")));
    }

    @Test
    public void formatters() {
        // Fixing the locale keeps the decimal separator a point in the expected strings.
        Locale.setDefault(Locale.US);
        assertEquals("4000 x 3000", ExifFormatter.formatDimensions(4000, 3000));
        // 4000 × 3000 = 12,000,000 pixels, shown with one decimal as 12.0MP.
        assertEquals("12.0MP", ExifFormatter.formatMegapixels(4000, 3000));
        assertEquals("1/100 sec", ExifFormatter.formatExposureTime(6.64));
        assertEquals("ISO200", ExifFormatter.formatIso(200));
        assertEquals("f/1.8", ExifFormatter.formatAperture(1.8));
        // The focal length gets one decimal place, so 4.25 rounds up to 4.3.
        assertEquals("4.3mm", ExifFormatter.formatFocalLength(4.25));
        assertEquals("52.520, 13.405", ExifFormatter.formatGpsCoordinates(52.52, 13.405));
        assertEquals("Canon EOS", ExifFormatter.joinWords("Canon", "EOS"));
        // A null part is dropped together with its comma; the comma appears only between two
        // present parts.
        assertEquals("Berlin", ExifFormatter.joinWithComma(null, "Berlin"));
        assertEquals("Berlin", ExifFormatter.joinWithComma("Berlin", null));
        assertEquals("Berlin, Mitte", ExifFormatter.joinWithComma("Berlin", "Mitte"));
    }

    @Test
    public void sharedHelpers() {
        Interpolator interpolator = Interpolators.getFastOutSlowInInterpolator(RuntimeEnvironment.getApplication());
        // The interpolator is cached after the first call, so a later call returns the same
        // instance even with a null context.
        assertSame(interpolator, Interpolators.getFastOutSlowInInterpolator(null));
        assertEquals(1f, interpolator.getInterpolation(1f), 0.01);
        // A null task is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TaskExecutor.execute((AsyncTask<Void, Void, Void>) null));
    }

    @Test
    public void monthLabels() {
        Calendar march = Calendar.getInstance();
        // The calendar uses the default time zone, and only year, month and day are set; the time
        // of day is kept.
        march.set(2017, Calendar.MARCH, 15);
        // The key has no zero padding and a 1-based month, so March gives "2017-3".
        assertEquals("2017-3", DateHelper.formatYearMonth(march.getTimeInMillis()));
        assertEquals("March, 2017", DateHelper.toMonthLabel("2017-3"));
        assertEquals("December, 2020", DateHelper.toMonthLabel("2020-12"));
        assertEquals("null, 2020", DateHelper.toMonthLabel("2020-13"));
    }

    @Test
    public void mediaItemsTravelAsParcelables() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new MediaItem(7, Uri.parse("content://media/external/images/media/7"), "a.jpg",
                "/sdcard/a.jpg", 1000L, 2048L, 1), 0);
        parcel.setDataPosition(0);
        MediaItem item = parcel.readParcelable(MediaItem.class.getClassLoader());
        // The unparcelled item equals one that shares only its first constructor argument, 7, and
        // differs in every other argument. So equality looks only at that first value, and the
        // following asserts check the other fields one by one.
        assertEquals(new MediaItem(7, null, null, null, 0, 0, 0), item);
        assertEquals("content://media/external/images/media/7", item.uri.toString());
        assertEquals("/sdcard/a.jpg", item.path);
        assertEquals(1000L, item.dateModified);
        assertEquals(2048L, item.size);
    }

    private static ExifInterface exif(String dateTime, String subSec) throws IOException {
        // An empty stream gives an ExifInterface with no tags. Setting a tag to null leaves it
        // absent, which is how the "no date" cases are built.
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(new byte[0]));
        exif.setAttribute("DateTime", dateTime);
        exif.setAttribute("SubSecTime", subSec);
        return exif;
    }
}
