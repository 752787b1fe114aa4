/*
 * Me feature switch; isEnabled always returns true.
 */
package com.dravono.apps.android.ui.me;

public final class MeFeatureEnabled {
  public static boolean isEnabled() {
    return true;
  }
}
