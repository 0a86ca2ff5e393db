/*
 * Holds the app's cloud-messaging permission name as a compile-time string constant.
 */
package com.daltenex.game.ClashOfClansMaps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.daltenex.game.ClashOfClansMaps.permission.C2D_MESSAGE";
    }
}
