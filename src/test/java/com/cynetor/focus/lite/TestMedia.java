package com.cynetor.focus.lite;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.media.ExifInterface;

import com.cynetor.focus.lite.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;

/** Photos and videos in a folder, registered as the media store stand-in. */
final class TestMedia {

    /** A 64 x 48 JPEG; exif holds tag, value pairs. */
    static File jpeg(File dir, String name, String... exif) throws IOException {
        File file = new File(dir, name);
        // A solid-colour bitmap keeps the JPEG small and valid, so ExifInterface can open it and
        // rewrite its tags.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface tags = new ExifInterface(file.getAbsolutePath());
        // The varargs are read in pairs, so an odd count makes the last read run past the end of
        // the array.
        for (int i = 0; i < exif.length; i += 2) tags.setAttribute(exif[i], exif[i + 1]);
        tags.saveAttributes();
        return file;
    }

    static File video(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These few bytes do not make a playable video. The provider sorts files by extension
            // and takes its times from the file's modification time.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The value is in milliseconds: the provider stores it as datetaken unchanged and as
        // date_modified divided by 1000.
        file.setLastModified(modified);
        return file;
    }

    static void register(File dir) {
        MediaStoreProvider.folder = dir;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The stand-in's Uri of a file in the given table. */
    static Uri uriOf(Uri table, File file) {
        try (Cursor cursor = App.context.getContentResolver().query(table, new String[]{"_id"}, "_data = ?",
                new String[]{file.getAbsolutePath()}, null)) {
            // The result of moveToFirst is not checked, so a file with no row makes getString
            // throw.
            cursor.moveToFirst();
            return Uri.withAppendedPath(table, cursor.getString(0));
        }
    }
}
