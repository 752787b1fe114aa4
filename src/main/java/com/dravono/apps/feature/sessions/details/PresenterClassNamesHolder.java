package com.dravono.apps.feature.sessions.details;

/**
 * Fully qualified class name, kept as a string for lookup by name.
 */
public final class PresenterClassNamesHolder {
  /**
   * Same value as PresenterClassNames.className. Keep the two in step.
   */
  public static String className = "com.dravono.apps.feature.sessions.details.p1";
}
