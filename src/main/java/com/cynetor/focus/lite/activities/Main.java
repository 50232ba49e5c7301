/*
 * Shows the gallery three ways at once: a pager with one page per item, a month-grouped thumbnail
 * grid and a horizontal strip of favourites. The view model's pictures value arrives as a
 * two-element array that showPictures copies into items and months, the lists the adapters read. A
 * MediaUpdateEvent asks the view model to reload, and the new value comes back through the same
 * path. Favourites are re-read from the preferences on every setFavoriteState call, which runs on
 * each page change and reload, and a thumbnail tap pages to its item through showItem.
 */
package com.cynetor.focus.lite.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.target.Target;
import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.events.MediaUpdateEvent;
import com.cynetor.focus.lite.internals.GlideHelper;
import com.cynetor.focus.lite.media.MediaItem;
import com.cynetor.focus.lite.models.PicturesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: pages through the gallery, lists it by month and shows the favourites.
 */
public class Main extends SuperActivity {

    /**
     * Backing lists for the adapters; they are cleared and refilled in place, since the adapters
     * were handed these same list objects.
     */
    private final List<MediaItem> items = new ArrayList<>();
    private final List<Object> months = new ArrayList<>();
    /**
     * Uris of the favourites, rebuilt from the preferences each time setFavoriteState runs.
     */
    private final List<Uri> favorites = new ArrayList<>();
    private final PagerAdapter pagerAdapter = new PagerAdapter();
    private final ThumbnailAdapter favoritesAdapter = new ThumbnailAdapter(this, favorites, this::showItem);
    /**
     * Main-looper handler that each video page's progress polling is posted to.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate; onMediaUpdate and the pictures observer both depend on it.
     */
    private PicturesViewModel picturesViewModel;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        viewPager.setAdapter(pagerAdapter);
        // Any page change re-reads the favicon and favourites for the newly current item, with the
        // favicon not animated.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setFavoriteState(false);
            }
        });
        // The month grid's adapter reads the months list, which showPictures refills.
        ThumbnailAdapter.showMonths(picturesRecyclerView, months, this::showItem);
        favoritesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        favoritesList.setAdapter(favoritesAdapter);
        fab.setOnClickListener(view -> startActivity(new Intent(this, Options.class)));

        // Registered for the whole life of the screen, so a change made in the settings screen
        // reloads the gallery before it comes back.
        EventBus.getDefault().register(this);
        picturesViewModel = new ViewModelProvider(this).get(PicturesViewModel.class);
        // Observing with this activity as owner means showPictures runs only while the screen is
        // at least started, and again with the latest value on return.
        picturesViewModel.getPictures().observe(this, this::showPictures);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a brightness setting changed in Options takes effect on
        // return; -1 hands brightness back to the system.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = Options.isMaxBrightness() ? 1.0f : -1.0f;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(new ColorDrawable(Options.isAmoled() ? Color.BLACK
                : ContextCompat.getColor(this, R.color.colorPrimary)));
        // Rebinding all pages picks up a changed high-quality setting, which onBindViewHolder
        // reads at bind time.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends EventBus delivery to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaUpdate(MediaUpdateEvent event) {
        // Runs on the main thread; the reloaded value reaches showPictures through the observer.
        picturesViewModel.loadPictures();
    }

    /**
     * The view model's value: the items newest first, and the same items under month labels.
     */
    @SuppressWarnings("unchecked")
    private void showPictures(Object pictures) {
        // The cast expects an Object[] whose index 0 is the pager's item list and index 1 the
        // month list of label Strings and items; any other shape throws ClassCastException.
        items.clear();
        items.addAll((List<MediaItem>) ((Object[]) pictures)[0]);
        months.clear();
        months.addAll((List<Object>) ((Object[]) pictures)[1]);
        pagerAdapter.notifyDataSetChanged();
        // The month grid's adapter is set by ThumbnailAdapter.showMonths in onCreate, so
        // getAdapter does not return null here.
        picturesRecyclerView.getAdapter().notifyDataSetChanged();
        // The current page may now hold a different item, so the favicon is refreshed too.
        setFavoriteState(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldGrantUriAccess() {
        return false;
    }

    /**
     * With 5 items and the pager still on page 7 after a reload shrank the list, this returns the
     * item at index 4; with no items it returns null.
     */
    @Override
    public MediaItem getCurrentItem() {
        // The pager moves off a page that is gone only at its next layout.
        return items.isEmpty() ? null : items.get(Math.min(viewPager.getCurrentItem(), items.size() - 1));
    }

    /**
     * Brings the favourites list and its placeholder up to date, and the favicon too unless the
     * caller animates it (animated true).
     */
    @Override
    public void setFavoriteState(boolean animated) {
        MediaItem current = getCurrentItem();
        if (!animated) {
            // A favourite is stored as a preference keyed by the item's Uri string, so contains on
            // that key tells whether the current item is one.
            favicon.setVisibility(current != null && App.getPrefs().contains(current.uri.toString())
                    ? View.VISIBLE : View.GONE);
        }
        favorites.clear();
        // Only String values count as favourites, which keeps boolean settings stored in the same
        // preferences out of the list.
        for (Map.Entry<String, ?> entry : App.getPrefs().getAll().entrySet()) {
            if (entry.getValue() instanceof String) favorites.add(Uri.parse(entry.getKey()));
        }
        favoritesAdapter.notifyDataSetChanged();
        noFavsPlaceholder.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Scans every item for the Uri and jumps without animation; if the Uri appears more than once
     * the last match is shown, and an unknown Uri leaves the pager where it is.
     */
    private void showItem(Uri uri) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uri.equals(uri)) viewPager.setCurrentItem(i, false);
        }
    }

    /**
     * Page views built in code: every page has the image, and only video pages also have video,
     * time and seek bar, which stay null otherwise; onBindViewHolder tests video for null to tell
     * the two apart.
     */
    private static final class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        VideoView video;
        TextView time;
        SeekBar seekBar;

        PageHolder(FrameLayout page) {
            super(page);
            image = new ImageView(page.getContext());
            // Stacked over whatever the page already holds when the holder is built.
            page.addView(image, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * One page per item; a video page plays and pauses on a tap.
     */
    final class PagerAdapter extends RecyclerView.Adapter<PageHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            String mimeType = items.get(position).mimeType;
            // Type 1 for any video/ MIME type, 0 for anything else including a null type;
            // onCreateViewHolder builds a video page only for type 1.
            return mimeType != null && mimeType.startsWith("video/") ? 1 : 0;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewType == 0) return new PageHolder(page);
            VideoView video = new VideoView(parent.getContext());
            page.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The image goes on after the video, so it covers the video as a still until
            // onPlaybackClick hides it; seek bar and time go on last, above both.
            PageHolder holder = new PageHolder(page);
            holder.video = video;
            holder.time = new TextView(parent.getContext());
            holder.time.setTextColor(Color.WHITE);
            holder.seekBar = new SeekBar(parent.getContext());
            page.addView(holder.seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page.addView(holder.time, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
            // Shifts the time label 48 dp below the centred seek bar; at density 2.0 that is 96
            // pixels.
            holder.time.setTranslationY(48 * parent.getResources().getDisplayMetrics().density);
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek, so the poller's own setProgress calls never move the
                    // video.
                    if (fromUser) video.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            MediaItem item = items.get(position);
            // Full-size images with high quality on, else images the size of the screen.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            boolean highQuality = Options.isHighQuality();
            // Pages are recycled, so a video page that hid its image while playing shows it again.
            holder.image.setVisibility(View.VISIBLE);
            // Images are capped at the screen's pixel size, for example 1080 by 2340, with
            // fitCenter keeping the aspect ratio inside it; SIZE_ORIGINAL loads the full decoded
            // bitmap.
            GlideHelper.getRequestManager(Main.this).asBitmap().fitCenter()
                    .override(highQuality ? Target.SIZE_ORIGINAL : metrics.widthPixels,
                            highQuality ? Target.SIZE_ORIGINAL : metrics.heightPixels)
                    .load(item.uri).into(holder.image);
            if (holder.video != null) {
                // Resets a recycled video page to the start of the new item; playback waits for a
                // tap.
                holder.video.setVideoURI(item.uri);
                holder.seekBar.setProgress(0);
                holder.time.setText(DateUtils.formatElapsedTime(0));
                holder.itemView.setOnClickListener(new PlaybackClickListener(this, holder.video, holder.image,
                        holder.itemView, handler, holder.time, holder.seekBar));
            }
        }

        /**
         * Plays or pauses; while it plays the seek bar and time follow the video.
         */
        void onPlaybackClick(VideoView videoView, ImageView imageView, View view, Handler handler,
                             TextView timeView, SeekBar seekBar, View clickedView) {
            // A tap while playing only pauses; the poller below stops on its next run, once
            // isPlaying is false.
            if (videoView.isPlaying()) {
                videoView.pause();
                return;
            }
            imageView.setVisibility(View.GONE);
            videoView.start();
            // Polls every 250 ms: the seek bar's max is the duration in milliseconds and its
            // progress the position, while the label shows whole seconds, so 83500 ms shows as
            // 01:23.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress(videoView.getCurrentPosition());
                    timeView.setText(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000));
                    // Reposts only while playing, so a pause or the end of the video ends the
                    // loop, and the next tap starts a fresh one.
                    if (videoView.isPlaying()) handler.postDelayed(this, 250);
                }
            });
        }
    }
}
