package com.dravono.apps.feature.briledor.exhibitor;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class ExhibitorFragmentInjectors {
  /**
   * Writes the navigator into the fragment's navigator field, replacing any earlier value.
   */
  public static void setVisitsPresenter(ExhibitorVisitsFragment fragment, BrileDorNavigator navigator) {
    fragment.navigator = navigator;
  }
}
