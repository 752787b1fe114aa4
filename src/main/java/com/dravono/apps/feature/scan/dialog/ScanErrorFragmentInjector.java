/*
 * ScanErrorFragmentBase.inject casts its component to this interface to fill a ScanErrorFragment's
 * fields.
 */
package com.dravono.apps.feature.scan.dialog;

public interface ScanErrorFragmentInjector {
  void inject(ScanErrorFragment scanErrorFragment);
}
