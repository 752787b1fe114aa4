package com.dravono.apps.feature.sessions.details;

/**
 * Fully qualified class name, kept as a string for lookup by name.
 */
public final class DetailsClassNamesHolder {
  /**
   * Same value as DetailsClassNames.className. Change both together.
   */
  public static String className = "com.dravono.apps.feature.sessions.details.d1";
}
