package com.gvdoor.lib.helper;

import android.content.Context;

/**
 * Stand-in for the maker's helper library, which is served nowhere: the one helper this app calls.
 */
public class Function {
    /**
     * The screen width in pixels.
     */
    public static int getScreenW1(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
