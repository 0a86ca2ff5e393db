package com.clockbyte.admobadapter;

/**
 * Stand-in for the ad adapter library's layout of one native ad row.
 */
public class ContentAdLayoutContext {
    public ContentAdLayoutContext(int layoutId) {
    }
}
