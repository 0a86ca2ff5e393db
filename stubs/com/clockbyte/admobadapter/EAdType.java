package com.clockbyte.admobadapter;

/**
 * Stand-in for the ad adapter library's kinds of native ad.
 */
public enum EAdType {
    ADVANCED_INSTALLAPP, ADVANCED_CONTENT
}
