/*
 * A single mutable public int field, read at runtime.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingColors {
  public static int colorOne = 2131099775;
}
