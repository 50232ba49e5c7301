/*
 * Application entry point that, after the base class setup, turns on StrictMode's default checks
 * and schedules the new-media job. Both jobScheduler and newMediaJobInfo must be set by the time
 * super.onCreate returns.
 */
package com.cynetor.focus.lite.compose.core;

import app.BaseApplication;

import util.Helpers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.StrictMode;

import di.JobSchedulingConfig;

public final class FocusApp extends BaseApplication implements JobSchedulingConfig {
    public JobScheduler jobScheduler;
    public JobInfo newMediaJobInfo;

    @Override
    public final void onCreate() {
        super.onCreate();
        StrictMode.enableDefaults();
        JobScheduler jobScheduler = this.jobScheduler;
        if (jobScheduler != null) {
            JobInfo jobInfo = this.newMediaJobInfo;
            if (jobInfo != null) {
                jobScheduler.schedule(jobInfo);
                return;
            } else Helpers.throwUninitialized("newMediaJobInfo");
            throw null;
        } else {
            Helpers.throwUninitialized("jobScheduler");
            throw null;
        }
    }
}
