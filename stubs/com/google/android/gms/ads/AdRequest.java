package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad request: there is no ad network here, so a request
 * carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
