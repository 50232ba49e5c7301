/*
 * Data holder for one media entry, with public fields and setters, that can be sent through a
 * Parcel. Identity rests on mediaId alone, and the parcel constructor reads fields back in exactly
 * the order writeToParcel writes them.
 */
package com.cynetor.focus.lite.models2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    public long mediaId;
    public Uri uri;
    public String name;
    public String path;
    public long size;
    public long dateModified;
    public int mediaType;

    /**
     * Leaves numeric fields at zero and references null until the setters fill them.
     */
    public MediaItem() {

    }

    /**
     * Parameter order puts dateModified before size, unlike the field declarations, so callers
     * must pass them in this order.
     */
    public MediaItem(long mediaId, Uri uri, String name, String path, long dateModified,
                     long size, int mediaType) {
        this.mediaId = mediaId;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.path = path;
        this.mediaType = mediaType;
        this.dateModified = dateModified;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same mediaId are equal even if uri, name or path differ; hashCode
        // uses the same single field, so hashed collections stay consistent.
        return o instanceof MediaItem && this.mediaId == ((MediaItem) o).mediaId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mediaId);
    }

    private MediaItem(Parcel in) {
        // Read order is mediaId, uri, name, path, dateModified, size, mediaType; changing this
        // list or writeToParcel alone shifts every later read onto the wrong field.
        mediaId = in.readLong();
        uri = Uri.parse(in.readString());
        name = in.readString();
        path = in.readString();
        dateModified = in.readLong();
        size = in.readLong();
        mediaType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        // The Uri travels as its string form and is rebuilt with Uri.parse; uri must be non-null
        // here or toString throws.
        dest.writeString(uri.toString());
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(dateModified);
        dest.writeLong(size);
        dest.writeInt(mediaType);
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
