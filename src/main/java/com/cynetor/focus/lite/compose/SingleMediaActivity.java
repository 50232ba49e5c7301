/*
 * Shows one piece of media passed in by URI. onCreate styles the window edge-to-edge and registers
 * a back callback. It then reads the stream URI from the launching intent and either finishes or
 * sets a MediaContent body for that URI. Two view models resolve lazily, and a static accessor
 * exposes the SingleMediaViewModel one to other code. On pause, the window brightness override is
 * cleared.
 */
package com.cynetor.focus.lite.compose;

import base.SecureActivity;
import base.ProducerProvider;
import base.ExtrasProvider;

import composition.ComposableBody;

import insets.WindowFitting;

import viewmodels.MediaViewModel;
import viewmodels.SingleMediaViewModel;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.compose.ui.graphics.a_2;
import androidx.lifecycle.ViewModelLazy;

import colors.Colors;

import activity.BarStyle;
import activity.DarkModeDetection;
import activity.EdgeToEdge;

import content.ContentSetter;

import navigation.BackCallback;

import reflect.KotlinClasses;

import media.MediaContent;

public final class SingleMediaActivity extends SecureActivity {
    public static final int STABILITY;
    public final ViewModelLazy mediaViewModel;
    public final ViewModelLazy pictureViewModel;

    static {
        STABILITY = 0;
    }

    public SingleMediaActivity() {
        ProducerProvider factoryProducer = new ProducerProvider(this, 2);
        this.mediaViewModel = new ViewModelLazy(KotlinClasses.of(SingleMediaViewModel.class), new ProducerProvider(this, 3), factoryProducer, new ExtrasProvider(this, 1));

        ProducerProvider factoryProducer2 = new ProducerProvider(this, 4);
        this.pictureViewModel = new ViewModelLazy(KotlinClasses.of(MediaViewModel.class), new ProducerProvider(this, 5), factoryProducer2, new ExtrasProvider(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int scrim = a_2.n(Colors.withAlpha(Colors.baseColor, 0.3F));
        EdgeToEdge.enable(this, new BarStyle(scrim, scrim, 2, DarkModeDetection.DEFAULT));
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        WindowFitting.setFitsSystemWindows(getWindow(), false);

        // The callback is registered before the URI check, so it is in place even on the path that
        // finishes early.
        getBackDispatcher().addCallback(new BackCallback(this));

        Object obj;
        // From API 34 the typed getParcelableExtra filters by class itself; below that, the
        // untyped call may return any Parcelable, so a non-Uri value, for example a different
        // Parcelable type, is turned into null by the isInstance check.
        if (Build.VERSION.SDK_INT >= 34) {
            obj = getIntent().getParcelableExtra("android.intent.extra.STREAM", Uri.class);
        } else {
            obj = getIntent().getParcelableExtra("android.intent.extra.STREAM");
            if (!Uri.class.isInstance(obj)) {
                obj = null;
            }
        }
        final Uri uri = (Uri) obj;

        // A missing or wrong-typed stream extra ends the activity without setting any content, and
        // the return skips the rest of onCreate.
        if (uri == null) {
            finish();
            return;
        }

        ContentSetter.setContent(this, new ComposableBody(575950352, new MediaContent(this, 4, uri), true));
    }

    /**
     * The first call creates the view model through the lazy's providers; later calls return that
     * same instance, cast to SingleMediaViewModel.
     */
    public static final SingleMediaViewModel getMediaViewModel(SingleMediaActivity singleMediaActivity) {
        return (SingleMediaViewModel) singleMediaActivity.mediaViewModel.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hand brightness control back to the system.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // -1 clears the per-window brightness override, and the value takes effect on the window
        // only once setAttributes is called.
        localLayoutParams.screenBrightness = -1.0f;
        getWindow().setAttributes(localLayoutParams);
    }
}
