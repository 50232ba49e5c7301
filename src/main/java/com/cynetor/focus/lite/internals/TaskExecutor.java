/*
 * Starts an AsyncTask on the executor from App.getExecutor() rather than AsyncTask's default,
 * rejecting a null task with IllegalArgumentException before anything runs.
 */
package com.cynetor.focus.lite.internals;

import android.os.AsyncTask;

import com.cynetor.focus.lite.application.App;

public final class TaskExecutor {

    @SafeVarargs
    public static <Params, Progress, Result> void execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        task.executeOnExecutor(App.getExecutor(), params);
    }
}
