package com.dravono.apps.feature.briledor.meet.meeting;

/**
 * Holds the same name as MeetingRouteAlias, so change both together.
 */
public final class MeetingRouteTarget {
    // Fully qualified class name, used as a lookup key.
    public static String targetClassName = "com.dravono.apps.feature.briledor.meet.meeting.z";
}
