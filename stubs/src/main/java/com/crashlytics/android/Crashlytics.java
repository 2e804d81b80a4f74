package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the Fabric crash-reporting service: an empty kit that
 * Fabric.with accepts.
 */
public class Crashlytics {
}
