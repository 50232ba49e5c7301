/*
 * A JobScheduler service that wakes when the image or video tables change and starts a picture
 * scan in a coroutine scope it owns. newMediaJobInfo builds the content-trigger job, and start
 * schedules it. Each onStartJob call schedules the injected job again before returning. onStopJob
 * cancels the scope, which also cancels any scan still running.
 */
package com.cynetor.focus.lite.compose.core.services;

import jobs.BaseJobService;
import jobs.PictureScanJob;

import pictures.PictureHandler;

import util.Helpers;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import coroutines.DispatcherProvider;
import coroutines.Jobs;
import coroutines.SupervisorHandle;

import scheduling.IoDispatcher;

import scopes.JobScope;

public final class NewPictureService extends BaseJobService {
    public JobScheduler jobScheduler;
    public JobInfo newMediaJobInfo;
    public PictureHandler pictureHandler;
    public final JobScope scope;

    public NewPictureService() {
        IoDispatcher io = DispatcherProvider.io;
        SupervisorHandle with = Jobs.supervisor();
        // The scope joins the IO dispatcher with a supervisor job, so a failure in one launched
        // scan does not cancel the scope or any other scan.
        this.scope = Helpers.createScope(Helpers.plus(io, with));
    }

    /**
     * The job that watches the image and video tables, and everything below them, for new media.
     */
    public static JobInfo newMediaJobInfo(Context context) {
        // The job ID is fixed at 1, so scheduling this job again replaces any pending one rather
        // than adding a second.
        return new JobInfo.Builder(1, new ComponentName(context, NewPictureService.class))
                .addTriggerContentUri(new JobInfo.TriggerContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS))
                .addTriggerContentUri(new JobInfo.TriggerContentUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS))
                .build();
    }

    public static void start(Context context) {
        // A fresh JobInfo is built on each call, but because the ID is shared, repeated calls
        // leave only one pending job.
        context.getSystemService(JobScheduler.class).schedule(newMediaJobInfo(context));
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Helpers.checkParameterNotNull(jobParameters, "params");
        Uri[] triggeredContentUris = jobParameters.getTriggeredContentUris();
        // Triggered URIs are null or empty when the job runs for a reason other than a content
        // change, and no scan is launched then.
        if (triggeredContentUris != null && triggeredContentUris.length != 0) {
            Helpers.launch(this.scope, null, null, new PictureScanJob(this, null), 3);
        }
        JobScheduler jobScheduler = this.jobScheduler;
        if (jobScheduler != null) {
            JobInfo jobInfo = this.newMediaJobInfo;
            if (jobInfo != null) {
                // Content-trigger jobs fire once, so scheduling again is what keeps new media
                // watched. Returning true keeps the job open while the launched scan runs; with no
                // scan launched, false ends the job at once.
                jobScheduler.schedule(jobInfo);
                return triggeredContentUris != null && triggeredContentUris.length != 0;
            } else {
                Helpers.throwUninitialized("newMediaJobInfo");
                throw null;
            }
        } else {
            Helpers.throwUninitialized("jobScheduler");
            throw null;
        }
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Cancelling the scope stops any scan still in progress, and returning false tells
        // JobScheduler not to retry this stopped run.
        Helpers.checkParameterNotNull(jobParameters, "params");
        Helpers.cancel(this.scope, null);
        return false;
    }
}
