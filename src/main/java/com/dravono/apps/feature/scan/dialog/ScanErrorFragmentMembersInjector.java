/*
 * Stores a ViewModel factory straight into a ScanErrorFragment; the viewModelFactory field must be
 * visible within this package.
 */
package com.dravono.apps.feature.scan.dialog;

public final class ScanErrorFragmentMembersInjector {
  public static void injectFragmentDependency(ScanErrorFragment fragment,
      ScanErrorViewModel.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
