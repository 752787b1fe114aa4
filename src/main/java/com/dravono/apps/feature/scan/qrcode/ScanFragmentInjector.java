/*
 * Contract the generated component is cast to for injecting QrCodeScanFragment.
 */
package com.dravono.apps.feature.scan.qrcode;

public interface ScanFragmentInjector {
  void inject(QrCodeScanFragment scanFragment);
}
