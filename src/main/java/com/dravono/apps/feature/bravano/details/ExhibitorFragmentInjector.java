package com.dravono.apps.feature.bravano.details;

/** Injects an exhibitor page; the fragment component implements it (listed on ComponentBinder). */
public interface ExhibitorFragmentInjector {
  void injectExhibitorFragment(ExhibitorFragment fragment);
}
