package com.daltenex.game.ClashOfClansMaps.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBaner {
    /**
     * Adds a banner for this unit at the end of the layout and loads it.
     */
    public static void addGoogleAd(String adUnitId, LinearLayout layout) {
        AdView adView = new AdView(layout.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
