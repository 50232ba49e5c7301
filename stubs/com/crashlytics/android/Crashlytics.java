package com.crashlytics.android;

/**
 * Stand-in for Crashlytics, a crash-report service that can't be had here: a kit that reports
 * nothing.
 */
public class Crashlytics {
}
