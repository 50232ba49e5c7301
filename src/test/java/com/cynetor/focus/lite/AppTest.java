/*
 * Robolectric tests of application start-up and the new-media job service. EventBus delivers each
 * MediaUpdateEvent to onEvent, which counts down a one-shot latch, so a test proves an event was
 * posted by the count reaching zero or by await returning true. Each test subscribes before it
 * runs and unsubscribes after, so events from other tests do not reach it. Pending jobs are read
 * from the application's JobScheduler, which the tests clear before re-running start-up or driving
 * the service.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.compose.core.services.NewPictureService;
import com.cynetor.focus.lite.events.MediaUpdateEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** App start and the new-media job. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Starts at one, so a single event releases await. JUnit builds a fresh instance for each
     * test, so every test gets its own latch.
     */
    private CountDownLatch events = new CountDownLatch(1);
    private final JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);

    @Subscribe
    public void onEvent(MediaUpdateEvent event) {
        events.countDown();
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this the instance would stay subscribed on the process-wide default bus and
        // count events from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void startSchedulesTheNewMediaJob() {
        assertNotNull(App.context);
        assertTrue(App.handlerThread.isAlive());
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Exactly one job is expected after start-up, and it watches both media tables.
        assertEquals(1, jobs.size());
        JobInfo.TriggerContentUri[] triggers = jobs.get(0).getTriggerContentUris();
        // Trigger order matters: images first, then videos. Only the video trigger's flags are
        // checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, triggers[0].getUri());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, triggers[1].getUri());
        assertEquals(JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, triggers[1].getFlags());
    }

    @Test
    public void beforeNougatACameraBroadcastBecomesAnEvent() throws Exception {
        // Drops the job scheduled at start-up, so the empty check below reflects only this second
        // onCreate.
        scheduler.cancelAll();
        // Pretends the device runs API 23 so onCreate takes its pre-Nougat path. The finally block
        // puts 35 back even if onCreate throws, so later code sees the usual level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // On that path no job is scheduled, so the camera broadcast alone must produce the event.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.hardware.action.NEW_PICTURE").setType("image/jpeg"));
        // Broadcasts are delivered on the main looper, which is idled before the latch is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, events.getCount());
    }

    @Test
    public void theJobScansTriggeredUrisAndReschedulesItself() throws Exception {
        NewPictureService service = Robolectric.buildService(NewPictureService.class).create().get();
        scheduler.cancelAll();
        // With no trigger Uris, onStartJob returns false, so no work is left running. The job is
        // still rescheduled, and no event follows within 300 ms.
        assertFalse(service.onStartJob(params())); // no scan: the job ends at once
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertFalse(events.await(300, TimeUnit.MILLISECONDS));

        scheduler.cancelAll();
        // With one triggered image Uri the service returns true, meaning work continues after the
        // call. The event arrives asynchronously, within up to five seconds.
        assertTrue(service.onStartJob(params(Uri.parse("content://media/external/images/media/7"))));
        assertTrue(events.await(5, TimeUnit.SECONDS));
        assertEquals(1, scheduler.getAllPendingJobs().size());

        // Stopping returns false, so no retry is requested, and it cancels the coroutine Job
        // behind the service's scope.
        assertFalse(service.onStopJob(params()));
        assertTrue(JobKt.getJob(service.scope.getCoroutineContext()).isCancelled());
    }

    /** JobParameters has no public constructor: the system's one, with these trigger Uris. */
    private static JobParameters params(Uri... uris) throws Exception {
        // Takes the first declared constructor with two or more parameters. Uri[] parameters get
        // the given Uris, primitives get their zero value and everything else gets null. For
        // example, Array.newInstance(int.class, 1) holds 0, so an int argument is 0 and a boolean
        // is false.
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length < 2) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == Uri[].class ? uris
                        : types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
            }
            constructor.setAccessible(true);
            return (JobParameters) constructor.newInstance(args);
        }
        // Reached only if no declared constructor has at least two parameters.
        throw new AssertionError("no JobParameters constructor");
    }
}
