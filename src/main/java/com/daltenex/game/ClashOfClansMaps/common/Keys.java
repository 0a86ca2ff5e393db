package com.daltenex.game.ClashOfClansMaps.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.gvdoor.lib.helper.Function;

public class Keys {
    /**
     * The product id of the ad removal, and the setting that keeps it once bought.
     */
    public static final String REMOVE_ADS = "remove_ads";
    public static boolean isADSInGrid = true;

    /**
     * Whole columns of tileW pixels across the screen, 0 on a screen narrower than one tile.
     */
    public static int getColumnForGrid(Context ctx, int tileW) {
        return Function.getScreenW1(ctx) / tileW;
    }

    /**
     * Ads show until their removal is bought.
     */
    public static boolean checkIsAds(Context ctx) {
        return !PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(REMOVE_ADS, false);
    }

    public static void reportCrash(Exception e) {
        Log.e("Keys", "crash", e);
    }

    /**
     * Starts the app when it is installed, otherwise opens its store page.
     */
    public static void openApp(Context ctx, String name, String packageName) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            ctx.startActivity(intent);
            return;
        }
        Toast.makeText(ctx, name + " is on the store", Toast.LENGTH_SHORT).show();
        openUrl(ctx, "market://details?id=" + packageName);
    }

    public static void showRateUs(Context ctx) {
        openUrl(ctx, "market://details?id=" + ctx.getPackageName());
    }

    public static void showMoreAPP(Context ctx) {
        openUrl(ctx, "market://search?q=pub:Daltenex");
    }

    static void openUrl(Context ctx, String url) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            reportCrash(e);
        }
    }
}
