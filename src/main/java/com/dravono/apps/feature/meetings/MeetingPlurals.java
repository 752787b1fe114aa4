/*
 * One mutable public int field, read at runtime.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingPlurals {
  public static int pluralOne = 2131820552;
}
