package com.daltenex.game.ClashOfClansMaps.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class HelperPath {
    /**
     * Of the app's external files folders of this type (null for the root), the one on the volume with the
     * most free space; null when none is mounted.
     */
    public static File findBestSdCardPath(Context ctx, String type) {
        File best = null;
        for (File dir : ContextCompat.getExternalFilesDirs(ctx, type)) {
            if (dir != null && (best == null || dir.getFreeSpace() > best.getFreeSpace()))
                best = dir;
        }
        return best;
    }
}
