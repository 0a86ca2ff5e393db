package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's entry point, which is not served here. No ad server is reached.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
