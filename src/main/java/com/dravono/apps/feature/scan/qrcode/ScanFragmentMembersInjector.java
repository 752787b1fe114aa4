/*
 * Static setters that write each dependency straight into a QrCodeScanFragment field, so those
 * fields must be visible to this package.
 */
package com.dravono.apps.feature.scan.qrcode;

import com.dravono.apps.core.data.PreferencesManager;

import nt.Navigator;

/**
 * Sets injected members on {@link QrCodeScanFragment}.
 */
public final class ScanFragmentMembersInjector {
  public static void injectNavigator(QrCodeScanFragment fragment, Navigator navigator) {
    fragment.navigator = navigator;
  }

  public static void injectPreferences(QrCodeScanFragment fragment,
      PreferencesManager preferenceManager) {
    fragment.preferenceManager = preferenceManager;
  }
}
