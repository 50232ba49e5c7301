/*
 * Process-wide setup and shared statics: onCreate starts crash reporting, stores the application
 * context that getPrefs uses, starts a background HandlerThread with a Handler on its looper, and
 * picks how new camera media is noticed. That is either NewPictureService or a broadcast receiver
 * that posts a MediaUpdateEvent on the default EventBus. The static context, handler and
 * handlerThread stay null until onCreate has run.
 */
package com.cynetor.focus.lite.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.crashlytics.android.Crashlytics;
import com.cynetor.focus.lite.events.MediaUpdateEvent;
import com.cynetor.focus.lite.util.Utils;
import com.cynetor.focus.lite.providers.Prefs;
import com.cynetor.focus.lite.compose.core.services.NewPictureService;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {

    private static ExecutorService executor;
    public static HandlerThread handlerThread;
    public static Handler handler;
    public static Context context;

    public static ExecutorService getExecutor() {
        // The pool is created on the first call, not at startup, and the same pool is returned
        // afterwards.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static Prefs.Accessor getPrefs() {
        return Prefs.from(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        context = getApplicationContext();

        handlerThread = new HandlerThread("prefs.background.thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        if (Utils.useNewPictureService()) {
            NewPictureService.start(this);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.camera.NEW_PICTURE");
            filter.addAction("com.android.camera.NEW_VIDEO");
            filter.addAction("android.hardware.action.NEW_PICTURE");
            filter.addAction("android.hardware.action.NEW_VIDEO");
            // addDataType can throw for a malformed MIME type; the error is dropped and the
            // receiver is still registered with the actions already added.
            try {
                filter.addDataType("image/*");
                filter.addDataType("video/*");
            } catch (Exception e) {
                discard(e);
            }
            registerReceiver(receiver, filter);
        }

    }

    /**
     * Field initializers run at construction, so the receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            EventBus.getDefault().post(new MediaUpdateEvent());
        }
    };

    public static void discard(Object... objs) {
        // Intentionally empty
    }
}
