package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media store (authority "media"), which is the host's: an images and a
 * videos table in SQLite, filled from the image and video files of one folder. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media") after setting folder.
 */
public class MediaStoreProvider extends ContentProvider {

    /** The folder whose files the tables list; read when the provider is created. */
    public static File folder;

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER,"
            + " date_modified INTEGER, mime_type TEXT, orientation INTEGER)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Unlike the device's store, the tables live in a fresh in-memory database for each
        // provider, so nothing is kept between instances and only the files present in folder at
        // this moment are listed.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images " + COLUMNS);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        // No thumbnails are made: image loaders that ask for one fall back to the file.
        db.execSQL("CREATE TABLE images_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, kind INTEGER)");
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER)");
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String mimeType = mimeType(file.getName());
                if (mimeType != null) db.insert(mimeType.startsWith("image/") ? "images" : "video", null, row(file, mimeType));
            }
        }
        return true;
    }

    private static ContentValues row(File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mimeType);
        long dateTaken = file.lastModified();
        int orientation = 0;
        if (mimeType.startsWith("image/")) {
            try {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                if (exif.getDateTime() != -1) dateTaken = exif.getDateTime();
                orientation = exif.getRotationDegrees();
            } catch (IOException ignored) {
                // no readable EXIF: the file's time and no rotation
            }
        }
        values.put("datetaken", dateTaken);
        values.put("orientation", orientation);
        return values;
    }

    private static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            default: return null;
        }
    }

    /** content://media/external/images/media[/id], .../images/thumbnails and the same under video. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        // The first segment, the volume, is never checked. Internal and external Uris therefore
        // reach the same tables, unlike the device's store, which keeps the volumes apart.
        if (path.size() > 2 && (path.get(1).equals("images") || path.get(1).equals("video"))) {
            if (path.get(2).equals("media")) return path.get(1);
            if (path.get(2).equals("thumbnails")) return path.get(1) + "_thumbnails";
        }
        throw new IllegalArgumentException("Unknown media Uri " + uri);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) return selection;
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 4) return selectionArgs;
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = uri.getLastPathSegment();
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // A directory Uri gets "vnd.android.cursor.dir/" plus the table name, so images gives
            // ".../images", where the platform's store gives "vnd.android.cursor.dir/image".
            return uri.getPathSegments().size() >= 4 && cursor.moveToFirst() ? cursor.getString(0)
                    : "vnd.android.cursor.dir/" + table(uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
        }
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException("No media at " + uri);
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
