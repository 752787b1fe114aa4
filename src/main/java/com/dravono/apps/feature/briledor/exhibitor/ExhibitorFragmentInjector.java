package com.dravono.apps.feature.briledor.exhibitor;

/**
 * Cast target for c1()'s result; it receives ExhibitorVisitsFragment.
 */
public interface ExhibitorFragmentInjector {
  void inject(ExhibitorVisitsFragment fragment);
}
