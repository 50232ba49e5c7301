/*
 * Robolectric test that opens the Options activity and clicks each of its four list rows. It
 * checks that each click changes what the static getters report, that the first row also writes
 * "high_quality" to the app preferences, and that the fourth row switches the window background
 * between black and the primary colour. It counts MediaUpdateEvents through EventBus to check that
 * of the first three rows only the third posts one. Last, it checks that the home menu item
 * finishes the activity.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.cynetor.focus.lite.activities.Options;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.events.MediaUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * JUnit makes a new instance for each test, so this count starts at zero and only counts
     * events posted while this instance is registered.
     */
    private int events;

    @Subscribe
    public void onEvent(MediaUpdateEvent event) {
        events++;
    }

    @Test
    public void switchesWriteWhatTheAppReads() {
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        ListView list = options.findViewById(android.R.id.list);
        assertEquals(4, list.getCount());
        assertEquals(ContextCompat.getColor(options, R.color.colorPrimary), background(options));
        // Registering only after setup keeps events from the activity's creation out of the count.
        // The finally block unregisters even when an assertion fails, so this instance never stays
        // on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            assertFalse(Options.isHighQuality());
            click(list, 0);
            assertTrue(Options.isHighQuality());
            assertTrue(App.getPrefs().getBoolean("high_quality", false));
            click(list, 1);
            assertTrue(Options.isMaxBrightness());
            // The first two rows post no event, so the count is still zero here; the third row,
            // which hides videos, raises it to one.
            assertEquals(0, events);

            assertTrue(Options.isShowVideos());
            click(list, 2);
            assertFalse(Options.isShowVideos());
            assertEquals(1, events);

            click(list, 3);
            assertTrue(Options.isAmoled());
            assertEquals(Color.BLACK, background(options));
            // A second click on the fourth row turns amoled off again, which brings back the
            // primary-colour background.
            click(list, 3);
            assertEquals(ContextCompat.getColor(options, R.color.colorPrimary), background(options));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        options.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(options.isFinishing());
    }

    private static void click(ListView list, int position) {
        // getChildAt needs the rows to be laid out already. The position is also passed as the row
        // id.
        list.performItemClick(list.getChildAt(position), position, position);
        // Running the queued main-looper work makes the click's posted effects finish before the
        // next assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(Options options) {
        // Throws ClassCastException if the decor view's background is not a plain ColorDrawable.
        return ((ColorDrawable) options.getWindow().getDecorView().getBackground()).getColor();
    }
}
