package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener: empty callbacks for the app to override.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
