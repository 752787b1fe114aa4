package com.dravono.apps.feature.scan.base;

/**
 * BaseScanFragment casts its Hilt component to this type to inject ScanSwitcherFragment.
 */
public interface LocationClusterer {
    void injectFragment(ScanSwitcherFragment fragment);
}
