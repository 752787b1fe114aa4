/*
 * Reports the flag as enabled unconditionally; no input or state is read.
 */
package com.dravono.apps.feature.sessions.rate;

public final class SessionRateFlags {
  public static boolean isEnabled() {
    return true;
  }
}
