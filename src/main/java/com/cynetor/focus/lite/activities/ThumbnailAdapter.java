/*
 * Builds thumbnail lists entirely in code from a list of mixed entries: a String is a month label,
 * and a MediaItem or a bare Uri is a thumbnail. The same adapter backs the month grid, where
 * showMonths makes labels span the full row of four, and the favourites strip, whose entries are
 * Uris and so carry no badge. Each thumbnail tap hands its Uri to the consumer the caller gave.
 */
package com.cynetor.focus.lite.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.focus.lite.badges.GifVideoBadgeDrawable;
import com.cynetor.focus.lite.badges.GifVideoBadgeDrawableAlt;
import com.cynetor.focus.lite.internals.GlideHelper;
import com.cynetor.focus.lite.media.MediaItem;

import java.util.List;

/**
 * Thumbnails under month labels, or the favourites' thumbnails; a tap pages to the item.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SPAN_COUNT = 4;
    private final Context context;
    /**
     * Held by reference: the caller refills this list and notifies the adapter.
     */
    private final List<?> entries;
    private final Consumer<Uri> onClick;

    public ThumbnailAdapter(Context context, List<?> entries, Consumer<Uri> onClick) {
        this.context = context;
        this.entries = entries;
        this.onClick = onClick;
    }

    /**
     * The month list: labels across the whole row, thumbnails in a grid.
     */
    public static void showMonths(RecyclerView list, List<?> months, Consumer<Uri> onClick) {
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), SPAN_COUNT);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A label takes all 4 spans and so fills a row of its own; a thumbnail takes 1, so
                // four fit per row.
                return months.get(position) instanceof String ? SPAN_COUNT : 1;
            }
        });
        list.setLayoutManager(grid);
        list.setAdapter(new ThumbnailAdapter(list.getContext(), months, onClick));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a label and 1 a thumbnail; onBindViewHolder relies on the same instanceof
        // test.
        return entries.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels, for example 168 at density 3.0; thumbnails are this square, and labels
        // this tall with padding of a quarter of it (42) and an eighth (21) below.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == 0) {
            TextView label = new TextView(parent.getContext());
            label.setTextColor(Color.WHITE);
            label.setPadding(size / 4, size / 4, size / 4, size / 8);
            view = label;
        } else {
            ImageView thumbnail = new ImageView(parent.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setPadding(2, 2, 2, 2);
            view = thumbnail;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(viewType == 0
                ? ViewGroup.LayoutParams.MATCH_PARENT : size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object entry = entries.get(position);
        if (entry instanceof String) {
            ((TextView) holder.itemView).setText((String) entry);
            return;
        }
        // Anything that is neither a String nor a MediaItem must be a Uri, or the cast throws; a
        // bare Uri has no MIME type, so it gets no badge.
        Uri uri = entry instanceof MediaItem ? ((MediaItem) entry).uri : (Uri) entry;
        String mimeType = entry instanceof MediaItem ? ((MediaItem) entry).mimeType : null;
        ImageView thumbnail = (ImageView) holder.itemView;
        Drawable badge = null;
        if ("image/gif".equals(mimeType)) {
            badge = new GifVideoBadgeDrawable(context, true);
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            badge = new GifVideoBadgeDrawableAlt(context, false);
        }
        // Set on every bind, null included, so a recycled view drops the badge of its previous
        // entry.
        thumbnail.setForeground(badge);
        // Both sides use the view's layout height, the 56 dp square set in onCreateViewHolder.
        GlideHelper.getRequestManager(context).asBitmap()
                .override(thumbnail.getLayoutParams().height, thumbnail.getLayoutParams().height)
                .load(uri).into(thumbnail);
        thumbnail.setOnClickListener(view -> onClick.accept(uri));
    }
}
