/*
 * isMeetingEnabled always returns true and reads no condition.
 */
package com.dravono.apps.feature.briledor.meet.meeting;

public final class MeetingFeatureFlags {
  public static boolean isMeetingEnabled() {
    return true;
  }
}
