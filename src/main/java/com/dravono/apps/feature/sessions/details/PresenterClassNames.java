package com.dravono.apps.feature.sessions.details;

/**
 * Fully qualified class name, kept as a string for lookup by name.
 */
public final class PresenterClassNames {
  /**
   * Plain string, unchecked at compile time. The field is not final.
   */
  public static String className = "com.dravono.apps.feature.sessions.details.p1";
}
