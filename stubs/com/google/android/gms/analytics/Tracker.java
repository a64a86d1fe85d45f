package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services' analytics tracker: the app only declares a field of it.
 */
public class Tracker {
}
