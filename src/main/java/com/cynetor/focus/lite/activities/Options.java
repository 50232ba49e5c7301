/*
 * Settings screen: the activity puts an up-navigating toolbar under translucent system bars,
 * paints its window black or the primary color from the amoled flag, and offers static getters
 * that read four boolean options through App.getPrefs(). The nested OptionsFragment inflates its
 * preference entries from XML and listens for preference changes while it lives. A show_videos
 * change is posted as a MediaUpdateEvent, and an amoled change repaints the host window at once.
 */
package com.cynetor.focus.lite.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetor.focus.lite.R;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.events.MediaUpdateEvent;

public class Options extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);
        ButterKnife.bind(this);

        // The toolbar field is filled by ButterKnife.bind above, so binding must come first or
        // setSupportActionBar receives null.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Make navigation and status bar areas translucent
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Set toolbar window insets so that the toolbar adjusts in size appropriately
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (view, windowInsets) -> {
            // The cast requires the toolbar's layout parent to be a LinearLayout; any other parent
            // type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            // Insets are added to the existing margins, not set over them: a 0 px top margin with
            // a 24 px status bar inset gives 24 px, while an 8 px margin from XML would give 32
            // px.
            params.topMargin += windowInsets.getSystemWindowInsetTop();
            params.leftMargin += windowInsets.getSystemWindowInsetLeft();
            params.rightMargin += windowInsets.getSystemWindowInsetRight();
            toolbar.setLayoutParams(params);
            // Removing the listener after the first pass keeps the margins from growing again on
            // each later inset dispatch, and consuming the insets stops them reaching other views.
            ViewCompat.setOnApplyWindowInsetsListener((View) toolbar, (OnApplyWindowInsetsListener) null);
            return windowInsets.consumeSystemWindowInsets();
        });

        // Request Window Insets so they're not ignored
        ViewCompat.requestApplyInsets(toolbar);

        // Set Dark Theme

        getWindow().setBackgroundDrawable(new ColorDrawable(isAmoled() ? Color.BLACK :
                ContextCompat.getColor(App.context, R.color.colorPrimary)));

    }

    /**
     * Each static getter reads one key per call, passing false as the fallback for every key
     * except show_videos, which passes true.
     */
    public static boolean isHighQuality() {
        return App.getPrefs().getBoolean("high_quality", false);
    }

    public static boolean isMaxBrightness() {
        return App.getPrefs().getBoolean("max_brightness", false);
    }

    public static boolean isShowVideos() {
        return App.getPrefs().getBoolean("show_videos", true);
    }

    public static boolean isAmoled() {
        return App.getPrefs().getBoolean("amoled", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; the activity finishes, and super
        // still runs so its result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public static class OptionsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.options);
            // Paired with the unregister call in onDestroy, so preference changes stop reaching
            // this fragment once it is destroyed.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("show_videos")) {
                // The event carries no value, so the new setting is not part of what subscribers
                // receive.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MediaUpdateEvent());
            } else if (key.equals("amoled")) {
                boolean isAmoled = isAmoled();
                // Uses the same color rule as Options.onCreate, so the background changes without
                // recreating the activity.
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(isAmoled ? Color.BLACK :
                        ContextCompat.getColor(App.context, R.color.colorPrimary)));
            }
        }

        @Override
        public void onDestroy() {
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }
    }
}
