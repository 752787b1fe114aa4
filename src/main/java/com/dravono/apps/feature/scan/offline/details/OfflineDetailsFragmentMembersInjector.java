package com.dravono.apps.feature.scan.offline.details;

import app.exhibitor.navigation.ExhibitorNavigator;

public final class OfflineDetailsFragmentMembersInjector {
  /**
   * Sets the field directly, so prisaRioPresenter must not be private.
   */
  public static void injectFragmentField(PrisaRioFragment fragment,
      ExhibitorNavigator prisaRioPresenter) {
    fragment.prisaRioPresenter = prisaRioPresenter;
  }
}
