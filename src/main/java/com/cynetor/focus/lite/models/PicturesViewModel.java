/*
 * Loads every image from the external media store, and its videos when the option is on, on a
 * background task, then sorts them newest first by date taken and inserts a month label before
 * each new month. The result is an Object array of the sorted flat list and the grouped list, set
 * on the LiveData once the task finishes. Loading starts in the constructor, and loadPictures can
 * be called again to reload. queryImages and queryVideos both feed queryMedia, which turns cursor
 * rows into MediaItem objects, skips rows whose files are gone and takes missing dates from EXIF.
 */
package com.cynetor.focus.lite.models;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.media.ExifInterface;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cynetor.focus.lite.activities.Options;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.media.MediaItem;
import com.cynetor.focus.lite.internals.TaskExecutor;
import com.cynetor.focus.lite.util.DateHelper;
import com.cynetor.focus.lite.util.ExifFormatter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PicturesViewModel extends AndroidViewModel {

	/**
	 * queryMedia reads the file path by position, as projection[1], so DATA must stay at index 1.
	 */
	private static final String[] IMAGE_PROJECTION = {
			BaseColumns._ID, // 0
			MediaStore.Images.ImageColumns.DATA, // 1
			MediaStore.Images.ImageColumns.DATE_TAKEN, // 2
			MediaStore.Images.ImageColumns.DATE_MODIFIED,// 3
			MediaStore.Images.ImageColumns.MIME_TYPE, // 4
			MediaStore.Images.ImageColumns.ORIENTATION //5
	};

	/**
	 * Videos are given a constant 0 aliased to the image orientation name, so the orientation
	 * lookup in queryMedia works for both tables.
	 */
	private static final String[] VIDEO_PROJECTION = {
			BaseColumns._ID, // 0
			MediaStore.Video.VideoColumns.DATA, // 1
			MediaStore.Video.VideoColumns.DATE_TAKEN, // 2
			MediaStore.Video.VideoColumns.DATE_MODIFIED,// 3
			MediaStore.Video.VideoColumns.MIME_TYPE, // 4
			"0" + " AS " + MediaStore.Images.ImageColumns.ORIENTATION //5
	};

	/**
	 * Holds Object because the value is an Object[] of {sorted list, grouped list}; it stays unset
	 * until the first load completes.
	 */
	private MutableLiveData<Object> pictures;

	public PicturesViewModel(Application application) {
		super(application);
		pictures = new MutableLiveData<>();
		// Loading starts at construction, so observers get data without calling loadPictures
		// themselves.
		loadPictures();
	}

	public MutableLiveData<Object> getPictures() {
		return pictures;
	}

	/**
	 * Each call starts a new task; when calls overlap, each task sets the value as it finishes, so
	 * the last one to finish wins.
	 */
	@SuppressLint("StaticFieldLeak")
	public void loadPictures() {
		AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... voids) {
				return loadItems(voids);
			}

			protected Object loadItems(Void... voids) {

				ArrayList<MediaItem> arrayList = new ArrayList<>();
				arrayList.addAll(queryImages());

				// The option is read once per load, so changing it takes effect only on the next
				// loadPictures call.
				if (Options.isShowVideos())
					arrayList.addAll(queryVideos());

				// Descending order: o2 is compared against o1, so an item dated 2000 sorts before
				// one dated 1000; Long.compare avoids the overflow that subtracting longs could
				// cause.
				Collections.sort(arrayList, new Comparator<MediaItem>() {
					@Override
					public int compare(MediaItem o1, MediaItem o2) {
						return Long.compare(o2.dateTaken, o1.dateTaken);
					}
				});

				String latest = "";
				ArrayList groupedItems = new ArrayList();
				// Sorting keeps each month in one contiguous run, so each month gets exactly one
				// label; for example Mar 5, Mar 1, Feb 20 yields [Mar label, a, b, Feb label, c].
				for (int i = 0; i < arrayList.size(); i++) {
					MediaItem currentItem = arrayList.get(i);
					String current = DateHelper.formatYearMonth(currentItem.dateTaken);
					if (!current.equals(latest)) {
						// The label goes in before the item so it heads its run; the raw list
						// mixes labels and MediaItems, and readers must check the type of each
						// entry.
						groupedItems.add(DateHelper.toMonthLabel(current));
						latest = current;
						groupedItems.add(currentItem);
					} else {
						groupedItems.add(currentItem);
					}
				}
				// Index 0 is the flat sorted list and index 1 the labelled list.
				return new Object[] {arrayList, groupedItems};
			}

			@Override
			protected void onPostExecute(Object object) {
				super.onPostExecute(object);
				pictures.setValue(object);
			}
		};
		TaskExecutor.execute(task, new Void[0]);
	}

	private ArrayList<MediaItem> queryImages() {
		return queryMedia(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION,
				BaseColumns._ID,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.MIME_TYPE,
				MediaStore.Images.ImageColumns.ORIENTATION);
	}

	/**
	 * The orientation name is the image column because VIDEO_PROJECTION aliases its constant 0 to
	 * that name.
	 */
	private ArrayList<MediaItem> queryVideos() {
		return queryMedia(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				VIDEO_PROJECTION,
				BaseColumns._ID,
				MediaStore.Video.VideoColumns.DATE_TAKEN,
				MediaStore.Video.VideoColumns.DATE_MODIFIED,
				MediaStore.Video.VideoColumns.MIME_TYPE,
				MediaStore.Images.ImageColumns.ORIENTATION);
	}

	/**
	 * A query that throws or returns a null cursor gives an empty list; an exception during
	 * iteration stops reading but keeps the rows gathered so far.
	 */
	private ArrayList<MediaItem> queryMedia(
			Uri contentUri,
			String[] projection,
			String idColumn,
			String dateTakenColumn,
			String dateModifiedColumn,
			String mimeTypeColumn,
			String orientationColumn
	) {
		ArrayList<MediaItem> mediaItems = new ArrayList<>();

		Cursor cursor;
		try {
			cursor = App.context.getContentResolver().query(contentUri, projection, null, null, null);
		} catch (Exception e) {
			return mediaItems;
		}

		if (cursor == null)
			return mediaItems;

		try {
			int idColumnIndex = cursor.getColumnIndexOrThrow(idColumn);
			int dataColumnIndex = cursor.getColumnIndexOrThrow(projection[1]);
			int dateTakenColumnIndex = cursor.getColumnIndexOrThrow(dateTakenColumn);
			int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow(dateModifiedColumn);
			int mimeTypeColumnIndex = cursor.getColumnIndex(mimeTypeColumn);
			int orientationColumnIndex = cursor.getColumnIndexOrThrow(orientationColumn);

			while (cursor.moveToNext()) {
				String filePath = cursor.getString(dataColumnIndex);
				long id = cursor.getLong(idColumnIndex);
				long dateTaken = cursor.getLong(dateTakenColumnIndex);
				String mimeType = cursor.getString(mimeTypeColumnIndex);
				long dateModified = cursor.getLong(dateModifiedColumnIndex);
				int orientation = cursor.getInt(orientationColumnIndex);
				// The item URI is the table URI with the row id appended, for example row 42 gives
				// .../42.
				Uri uri = Uri.withAppendedPath(contentUri, Long.toString(id));

				// Rows with no path, or whose file no longer exists on disk, are skipped.
				if (filePath == null || !new File(filePath).exists())
					continue;

				// Integer.MAX_VALUE seconds marks a missing date; the EXIF date then replaces both dates
				if (dateTaken == 2147483647000L) {
					// If opening or parsing throws, the exception is dropped and both dates keep
					// their earlier values, so dateTaken stays at the sentinel.
					InputStream inputStream = null;
					try {
						inputStream = App.context.getContentResolver().openInputStream(uri);
						ExifInterface exif = new ExifInterface(inputStream);
						dateModified = ExifFormatter.readDateTimeMillis(exif);
						dateTaken = dateModified;
					} catch (Exception e) {
					} finally {
						if (inputStream != null)
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
					}
				}

				mediaItems.add(new MediaItem(id, uri, filePath, mimeType, dateTaken, dateModified, orientation));
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed whether the loop ends normally or throws.
			cursor.close();
		}

		return mediaItems;
	}

}
