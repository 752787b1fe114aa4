/*
 * Static helper that writes the given PressedStateHolder straight into the activity's communicator
 * field, null included.
 */
package com.dravono.apps.feature.sessions.details;

/**
 * Sets injected members on {@link ProgramCarouselActivity}.
 */
public final class ProgramCarouselActivityMembersInjector {
  public static void injectDependency(ProgramCarouselActivity activity,
      PressedStateHolder communicator) {
    activity.communicator = communicator;
  }
}
