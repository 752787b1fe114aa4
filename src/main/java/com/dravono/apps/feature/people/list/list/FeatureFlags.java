/*
 * Exposes one check, isEnabled, which returns true with no conditions.
 */
package com.dravono.apps.feature.people.list.list;

public final class FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
