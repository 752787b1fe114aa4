package com.dravono.apps.feature.scan.base;

public final class ScanActivityInjector {
    /**
     * Sets the EventInfo field on a ScanActivity to the given value.
     */
    public static void injectScanDependency(ScanActivity activity, EventInfo info) {
        activity.eventInfo = info;
    }
}
