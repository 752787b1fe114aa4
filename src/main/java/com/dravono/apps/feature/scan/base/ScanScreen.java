package com.dravono.apps.feature.scan.base;

/**
 * BaseScanActivity casts its Hilt component to this type to inject ScanActivity.
 */
public interface ScanScreen {
    void injectScanActivity(ScanActivity activity);
}
