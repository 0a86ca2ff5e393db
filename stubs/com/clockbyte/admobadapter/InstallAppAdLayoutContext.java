package com.clockbyte.admobadapter;

/**
 * Stand-in for the ad adapter library's layout of one native ad row.
 */
public class InstallAppAdLayoutContext {
    public InstallAppAdLayoutContext(int layoutId) {
    }
}
