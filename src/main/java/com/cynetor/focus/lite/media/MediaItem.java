/*
 * Holds one media-store entry as public fields, built either by the full constructor or by the
 * no-argument one plus setters, and passed between components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order, because the parcel carries values in sequence with no
 * names.
 */
package com.cynetor.focus.lite.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo or video of the media store, as the view models load it and the screens show it.
 */
public class MediaItem implements Parcelable {

    public long id;
    public Uri uri;
    public String path;
    public String mimeType;
    public long dateTaken;
    public long dateModified;
    public int orientation;

    public MediaItem() {
    }

    public MediaItem(long id, Uri uri, String path, String mimeType, long dateTaken, long dateModified,
                     int orientation) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.orientation = orientation;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Writes the same field as setPath.
     */
    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in createFromParcel, which become the constructor's
        // arguments in this same sequence.
        dest.writeLong(id);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(dateTaken);
        dest.writeLong(dateModified);
        dest.writeInt(orientation);
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so each read lines up with its
            // matching write; the Uri is read with its own class's loader.
            return new MediaItem(in.readLong(), in.readParcelable(Uri.class.getClassLoader()), in.readString(),
                    in.readString(), in.readLong(), in.readLong(), in.readInt());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
