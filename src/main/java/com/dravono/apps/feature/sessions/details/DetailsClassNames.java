package com.dravono.apps.feature.sessions.details;

/**
 * Fully qualified class name, kept as a string for lookup by name.
 */
public final class DetailsClassNames {
  /**
   * A plain string, so renaming the named class does not update it. The field is not final.
   */
  public static String className = "com.dravono.apps.feature.sessions.details.d1";
}
