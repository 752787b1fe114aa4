/*
 * Public, mutable static holding the same class-name string as EventDetailsModuleNameHolder.
 */
package com.dravono.apps.feature.community.event.details;

public final class EventDetailsModuleNameRef {
  public static String moduleClassName = "com.dravono.apps.feature.community.event.details.m0";
}
