package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad request, which no ad server answers here.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
