/*
 * Static setters that store injected objects in a NotificationsFragment: setUtils puts a
 * DeeplinkGenerator in deeplinkGenerator, and setPresenter puts a Navigator in navigator, without
 * checks.
 */
package com.dravono.apps.android.ui.notification;

import com.dravono.apps.core.ui.utils.DeeplinkGenerator;
import common.Navigator;

public final class NotificationsFragmentSetters {

  public static void setUtils(NotificationsFragment notificationsFragment,
      DeeplinkGenerator deeplinkGenerator) {
    notificationsFragment.deeplinkGenerator = deeplinkGenerator;
  }

  public static void setPresenter(NotificationsFragment notificationsFragment,
      Navigator navigator) {
    notificationsFragment.navigator = navigator;
  }
}
