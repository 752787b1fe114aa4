/*
 * Declares the one call that SelectPlaceBaseFragment makes on its component to fill a
 * SelectPlaceFragment.
 */
package com.dravono.apps.feature.briledor.meet;

public interface SelectPlaceFragmentInjector {
  void inject(SelectPlaceFragment activity);
}
