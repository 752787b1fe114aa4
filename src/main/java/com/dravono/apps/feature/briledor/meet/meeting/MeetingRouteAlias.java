/*
 * Holds a fully qualified class name string in a public static field.
 */
package com.dravono.apps.feature.briledor.meet.meeting;

public final class MeetingRouteAlias {
  public static String targetClassName = "com.dravono.apps.feature.briledor.meet.meeting.z";
}
