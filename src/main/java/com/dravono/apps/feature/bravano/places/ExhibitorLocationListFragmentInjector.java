/*
 * The component that injectOnce casts to; inject fills an ExhibitorLocationListFragment's
 * dependencies.
 */
package com.dravono.apps.feature.bravano.places;

public interface ExhibitorLocationListFragmentInjector {
  void inject(ExhibitorLocationListFragment fragment);
}
