/*
 * Resolves one media item from a URI and a path on a background task and publishes it, or null,
 * through LiveData. The constructor starts the task, which tries the image query first and runs
 * the video query only when that returns null. Both go through queryPicture. For content URIs it
 * queries the given URI and copies each non-null column into one MediaItem. For other schemes it
 * fills in a placeholder id, the current time and zero orientation without any query.
 */
package com.cynetor.focus.lite.models;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.media.MediaItem;
import com.cynetor.focus.lite.internals.TaskExecutor;

import viewmodels.SingleMediaViewModel;

public class SinglePictureViewModel extends AndroidViewModel implements SingleMediaViewModel {

	/**
	 * queryPicture reads the file path as projection[1], so DATA must stay at index 1.
	 */
	private static final String[] IMAGE_PROJECTION = {
			BaseColumns._ID, // 0
			MediaStore.Images.ImageColumns.DATA, // 1
			MediaStore.Images.ImageColumns.DATE_TAKEN, // 2
			MediaStore.Images.ImageColumns.DATE_MODIFIED,// 3
			MediaStore.Images.ImageColumns.ORIENTATION //4
	};

	/**
	 * The constant 0, aliased to the image orientation name, lets the same orientation lookup
	 * succeed on video rows.
	 */
	private static final String[] VIDEO_PROJECTION = {
			BaseColumns._ID, // 0
			MediaStore.Video.VideoColumns.DATA, // 1
			MediaStore.Video.VideoColumns.DATE_TAKEN, // 2
			MediaStore.Video.VideoColumns.DATE_MODIFIED,// 3
			"0" + " AS " + MediaStore.Images.ImageColumns.ORIENTATION //4
	};

	/**
	 * Unset until the task finishes, then holds the found item or null.
	 */
	private MutableLiveData<MediaItem> picture;

	/**
	 * The constructor is package-private, so instances come from SinglePictureViewModelFactory,
	 * which supplies uri and path.
	 */
	@SuppressLint("StaticFieldLeak")
	SinglePictureViewModel(Application application, final Uri uri, final String path) {
		super(application);
		picture = new MutableLiveData<>();
		AsyncTask<Void, Void, MediaItem> task = new AsyncTask<Void, Void, MediaItem>() {

			@Override
			protected MediaItem doInBackground(Void... voids) {
				return loadPicture(voids);
			}

			protected MediaItem loadPicture(Void... voids) {


				// A null from the image query is what triggers the video query.
				MediaItem image = queryImage(uri, path);

				if (image != null) {
					return image;
				} else {
					MediaItem video = queryVideo(uri, path);
					if (video != null) {
						return video;
					} else {
						return null;
					}
				}

			}

			// Runs after the background work and publishes the item, which may be null when
			// neither query produced one.
			protected void onPostExecute(MediaItem item) {
				super.onPostExecute(item);
				picture.setValue(item);
			}

		};
		TaskExecutor.execute(task, new Void[0]);
	}

	public MutableLiveData<MediaItem> getPicture() {
		return picture;
	}

	private MediaItem queryImage(Uri uri, String filePath) {
		return queryPicture(
				uri, filePath,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				BaseColumns._ID,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.ORIENTATION);
	}

	private MediaItem queryVideo(Uri uri, String filePath) {
		return queryPicture(
				uri, filePath,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				VIDEO_PROJECTION,
				MediaStore.Video.VideoColumns.DATE_TAKEN,
				BaseColumns._ID,
				MediaStore.Video.VideoColumns.DATE_TAKEN,
				MediaStore.Video.VideoColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.ORIENTATION);
	}

	/**
	 * Returns null when uri is null or the content query yields no cursor; otherwise it returns an
	 * item holding at least the given uri and file path.
	 */
	private MediaItem queryPicture(
			Uri uri,
			String filePath,
			Uri contentUri,
			String[] projection,
			String dateTakenColumn,
			String idColumn,
			String dateTakenColumnNew,
			String dateModifiedColumn,
			String orientationColumn
	) {

		if (uri == null)
			return null;

		// The uri and file path are set first, so they survive a later query failure.
		MediaItem mediaItem = new MediaItem();
		mediaItem.setUri(uri);
		mediaItem.setFilePath(filePath);

		if (uri.getScheme().equals("content")) {

			Cursor cursor = null;
			try {
				// The given item URI is queried directly, so at most the rows for that URI come
				// back.
				cursor = App.context.getContentResolver()
						.query(uri, projection, null, null, null);
			} catch (RuntimeException e) {
				// The toast is shown, then the null cursor makes this method return null.
				// This runs on the task's worker thread, so the toast goes to the main thread.
				new Handler(Looper.getMainLooper()).post(() ->
						Toast.makeText(App.context, R.string.no_database_id, Toast.LENGTH_SHORT).show());
			}

			// Returning null here lets the task go on to the video query.
			if (cursor == null) {
				return null;
			}

			try {
				int idColumnIndex = cursor.getColumnIndexOrThrow(idColumn);
				int dataColumnIndex = cursor.getColumnIndexOrThrow(projection[1]);
				int dateTakenColumnIndex = cursor.getColumnIndexOrThrow(dateTakenColumnNew);
				int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow(dateModifiedColumn);
				int orientationColumnIndex = cursor.getColumnIndexOrThrow(orientationColumn);

				// Each row overwrites fields with its non-null values, so with several rows the
				// last non-null value of each column wins.
				while (cursor.moveToNext()) {
					if (!cursor.isNull(dataColumnIndex)) {
						String absolutePathOfImage = cursor.getString(dataColumnIndex);
						mediaItem.setPath(absolutePathOfImage);
					}

					if (!cursor.isNull(idColumnIndex)) {
						long id = cursor.getLong(idColumnIndex);
						mediaItem.setId(id);
					}

					if (!cursor.isNull(dateTakenColumnIndex)) {
						long dateTakenLong = cursor.getLong(dateTakenColumnIndex);
						mediaItem.setDateTaken(dateTakenLong);
					}

					if (!cursor.isNull(dateModifiedColumnIndex)) {
						long dateModified = cursor.getLong(dateModifiedColumnIndex);
						mediaItem.setDateModified(dateModified);
					}

					if (!cursor.isNull(orientationColumnIndex)) {
						int orientation = cursor.getInt(orientationColumnIndex);
						mediaItem.setOrientation(orientation);
					}
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		} else {
			// For non-content URIs, such as file paths, no database row exists: the id is -1, both
			// dates are the current time in milliseconds and the orientation is 0.
			mediaItem.setId(-1L);
			mediaItem.setDateTaken(System.currentTimeMillis());
			mediaItem.setDateModified(System.currentTimeMillis());
			mediaItem.setOrientation(0);
		}

		return mediaItem;
	}
}
