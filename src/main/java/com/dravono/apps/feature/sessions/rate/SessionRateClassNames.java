/*
 * Exposes one reassignable class-name string, equal to SessionRateTagNames' value.
 */
package com.dravono.apps.feature.sessions.rate;

public final class SessionRateClassNames {
  public static String fragmentClassName = "com.dravono.apps.feature.sessions.rate.k";
}
