/*
 * Holds one public, non-final class-name string that other code may reassign.
 */
package com.dravono.apps.feature.community.event.details;

public final class EventDetailsModuleNameHolder {
  public static String moduleClassName = "com.dravono.apps.feature.community.event.details.m0";
}
