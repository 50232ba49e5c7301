/*
 * Hosts the main Compose screen. The constructor sets up two lazily resolved view models,
 * MainViewModel and MediaViewModel. onCreate styles the window for edge-to-edge drawing, then
 * hands a MainContent body to the content setter. The static setMaxBrightness raises this
 * activity's window brightness to full when called.
 */
package com.cynetor.focus.lite.compose;

import base.BaseActivity;
import base.OwnerProvider;
import base.ProducerProvider;
import base.ExtrasProvider;

import composition.ComposableBody;

import insets.WindowFitting;

import viewmodels.MainViewModel;
import viewmodels.MediaViewModel;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.compose.ui.graphics.a_2;
import androidx.lifecycle.ViewModelLazy;

import colors.Colors;

import activity.BarStyle;
import activity.DarkModeDetection;
import activity.EdgeToEdge;

import content.ContentSetter;

import reflect.KotlinClasses;

import extras.DefaultExtras;

import screens.MainContent;

public final class MainComposeActivity extends BaseActivity {
    public static final int STABILITY;
    /**
     * Nothing is created until the first getValue, so building the lazy in the constructor, before
     * the activity is attached, is allowed; the second provider supplies the store and the first
     * supplies the factory.
     */
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mediaViewModel;

    public MainComposeActivity() {
        OwnerProvider factoryProducer = new OwnerProvider(this, 0);
        this.viewModel = new ViewModelLazy(KotlinClasses.of(MainViewModel.class), new OwnerProvider(this, 1), factoryProducer, new DefaultExtras(null, 6, this));

        ProducerProvider factoryProducer2 = new ProducerProvider(this, 0);
        this.mediaViewModel = new ViewModelLazy(KotlinClasses.of(MediaViewModel.class), new ProducerProvider(this, 1), factoryProducer2, new ExtrasProvider(this, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int scrim = a_2.n(Colors.withAlpha(Colors.baseColor, 0.3F));
        // This runs before super.onCreate so the bar style is in place before the base activity
        // does its own setup; both scrim arguments get the same color at 30 percent alpha.
        EdgeToEdge.enable(this, new BarStyle(scrim, scrim, 2, DarkModeDetection.DEFAULT));
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, so the hide call is guarded.
        if (actionBar != null) {
            actionBar.hide();
        }
        WindowFitting.setFitsSystemWindows(getWindow(), false);
        ComposableBody composableBody = new ComposableBody(614529072, new MainContent(9, this), true);
        ContentSetter.setContent(this, composableBody);
    }

    static {
        STABILITY = 0;
    }

    public static final void setMaxBrightness(MainComposeActivity mainComposeActivity) {
        WindowManager.LayoutParams localLayoutParams = mainComposeActivity.getWindow().getAttributes();
        // 1.0 is the top of the 0 to 1 window brightness range and overrides the system setting
        // for this window only; setAttributes is what pushes the changed value to the window.
        localLayoutParams.screenBrightness = 1.0f;
        mainComposeActivity.getWindow().setAttributes(localLayoutParams);
    }
}
