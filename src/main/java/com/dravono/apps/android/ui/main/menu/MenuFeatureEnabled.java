/*
 * Menu feature switch; isEnabled returns true on every call.
 */
package com.dravono.apps.android.ui.main.menu;

public final class MenuFeatureEnabled {
  public static boolean isEnabled() {
    return true;
  }
}
