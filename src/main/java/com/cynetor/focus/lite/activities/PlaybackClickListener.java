/*
 * Adapts View.OnClickListener to a call on Main.PagerAdapter, keeping no state beyond seven final
 * references set once, so the adapter alone decides what a click does.
 */
package com.cynetor.focus.lite.activities;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Holds one item's playback views from construction. Every click passes them, plus the clicked
 * view, to Main.PagerAdapter.onPlaybackClick.
 */
final class PlaybackClickListener implements View.OnClickListener {
  private final Main.PagerAdapter owner;
  private final VideoView videoView;
  private final ImageView imageView;
  private final View view;
  private final Handler handler;
  private final TextView timeView;
  private final SeekBar seekBar;

  PlaybackClickListener(Main.PagerAdapter owner, VideoView videoView, ImageView imageView, View view, Handler handler, TextView timeView, SeekBar seekBar) {
    this.owner = owner;
    this.videoView = videoView;
    this.imageView = imageView;
    this.view = view;
    this.handler = handler;
    this.timeView = timeView;
    this.seekBar = seekBar;
  }

  @Override
  public void onClick(View clickedView) {
    // The clicked view is passed alongside the stored view, so the adapter receives both even when
    // the click came from a different control.
    this.owner.onPlaybackClick(this.videoView, this.imageView, this.view, this.handler, this.timeView, this.seekBar, clickedView);
  }
}
