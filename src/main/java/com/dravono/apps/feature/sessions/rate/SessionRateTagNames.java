/*
 * Holds the same string as SessionRateClassNames, but as a separate field, so reassigning one
 * leaves the other unchanged.
 */
package com.dravono.apps.feature.sessions.rate;

public final class SessionRateTagNames {
  public static String fragmentClassName = "com.dravono.apps.feature.sessions.rate.k";
}
