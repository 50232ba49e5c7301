/*
 * Robolectric tests of PicturesViewModel and SinglePictureViewModel over media registered from a
 * temporary folder: two dated JPEGs and one video. The pictures LiveData holds an Object array.
 * Element 0 is the flat item list, newest first, and element 1 is the same items with a month
 * label String before each month's items. load builds a fresh view model on every call, and single
 * builds one through the factory from a Uri, then reads its picture once the loopers have run.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.media.MediaItem;
import com.cynetor.focus.lite.models.PicturesViewModel;
import com.cynetor.focus.lite.models.SinglePictureViewModel;
import com.cynetor.focus.lite.models.SinglePictureViewModelFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Gallery loading and one item by Uri, over the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File march, may, clip;

    @Before
    public void media() throws Exception {
        File dir = tmp.newFolder();
        march = TestMedia.jpeg(dir, "march.jpg", "DateTime", "2017:03:15 10:00:00");
        may = TestMedia.jpeg(dir, "may.jpg", "DateTime", "2017:05:15 10:00:00");
        clip = TestMedia.video(dir, "clip.mp4", 1497520800000L); // 2017-06-15
        TestMedia.register(dir);
    }

    @Test
    public void newestFirstUnderMonthLabels() throws Exception {
        Object[] pictures = load();
        // Ordered newest first by date: the video, then may.jpg, then march.jpg.
        assertEquals(List.of(clip.getPath(), may.getPath(), march.getPath()), paths((List<?>) pictures[0]));
        assertEquals(List.of("June, 2017", clip.getPath(), "May, 2017", may.getPath(), "March, 2017", march.getPath()),
                paths((List<?>) pictures[1]));

        // With show_videos off, a fresh load leaves the video out. commit makes the change visible
        // before the new view model reads preferences.
        App.getPrefs().edit().putBoolean("show_videos", false).commit();
        assertEquals(List.of(may.getPath(), march.getPath()), paths((List<?>) load()[0]));
    }

    @Test
    public void aMissingDateTakesTheExifDateAndAGoneFileIsSkipped() throws Exception {
        File undated = TestMedia.jpeg(tmp.getRoot(), "undated.jpg", "DateTime", "2016:01:10 08:00:00");
        // Inserted straight into the store after register, with a stored date of Integer.MAX_VALUE
        // seconds in milliseconds. The assertions below show the item still ends up with its EXIF
        // date.
        insert(undated.getPath());
        // A row whose file was never created. The count of four (three registered items plus
        // undated.jpg) shows it is skipped.
        insert(new File(tmp.getRoot(), "gone.jpg").getPath());
        List<?> items = (List<?>) load()[0];
        assertEquals(4, items.size());
        // Index 3 is last because its EXIF date is older than every other item's.
        MediaItem last = (MediaItem) items.get(3);
        assertEquals(undated.getPath(), last.path);
        // The EXIF DateTime converted to epoch milliseconds. The modified date takes the same
        // value.
        assertEquals(1452412800000L, last.dateTaken);
        assertEquals(last.dateTaken, last.dateModified);
    }

    @Test
    public void oneItemByUri() throws Exception {
        MediaItem image = single(TestMedia.uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, may));
        assertEquals(may.getPath(), image.path);
        assertEquals(1494842400000L, image.dateTaken);
        MediaItem video = single(TestMedia.uriOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip));
        assertEquals(clip.getPath(), video.path);
        assertEquals(1497520800000L, video.dateTaken);

        // A file Uri has no store row, so id is -1 and the path is the file's own. Its date is
        // only checked to be later than the video's stored one.
        MediaItem file = single(Uri.fromFile(march));
        assertEquals(-1L, file.id);
        assertEquals(march.getPath(), file.path);
        assertTrue(file.dateTaken > 1497520800000L);

        // An audio Uri yields no item: the value stays null and a toast reports the missing
        // database id.
        assertNull(single(Uri.parse("content://media/external/audio/media/1")));
        assertEquals(App.context.getString(R.string.no_database_id), ShadowToast.getTextOfLatestToast());
    }

    private Object[] load() throws InterruptedException {
        // A new view model on each call, so each load starts over and reads the current
        // preferences.
        return (Object[]) await(new PicturesViewModel(RuntimeEnvironment.getApplication()).getPictures());
    }

    private MediaItem single(Uri uri) throws InterruptedException {
        // The path argument is the Uri's own path component, not necessarily a file path.
        SinglePictureViewModel model = new SinglePictureViewModelFactory(RuntimeEnvironment.getApplication(), uri,
                uri.getPath()).create(SinglePictureViewModel.class);
        // settle waits a fixed 20 steps rather than polling for a value, because null is a valid
        // outcome here.
        Launch.settle();
        return model.getPicture().getValue();
    }

    private static Object await(LiveData<?> data) throws InterruptedException {
        // Polls up to 200 steps of 50 ms, about 10 s, for the first non-null value.
        Launch.until(() -> data.getValue() != null, 200);
        return data.getValue();
    }

    private static void insert(String path) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("datetaken", 2147483647000L);
        row.put("date_modified", 2147483647000L);
        row.put("mime_type", "image/jpeg");
        row.put("orientation", 0);
        App.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static List<String> paths(List<?> items) {
        List<String> paths = new ArrayList<>();
        // Month labels are plain Strings in the list, so labels and items both map to one
        // comparable string.
        for (Object item : items) paths.add(item instanceof MediaItem ? ((MediaItem) item).path : (String) item);
        return paths;
    }
}
