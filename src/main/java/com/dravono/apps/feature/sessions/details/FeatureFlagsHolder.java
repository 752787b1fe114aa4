/*
 * Like FeatureFlags, isEnabled() here returns true on every call, unconditionally.
 */
package com.dravono.apps.feature.sessions.details;

public final class FeatureFlagsHolder {
  public static boolean isEnabled() {
    return true;
  }
}
