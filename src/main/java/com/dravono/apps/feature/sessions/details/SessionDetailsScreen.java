package com.dravono.apps.feature.sessions.details;

/**
 * The session carousel's injector, on the activity component; HiltProgramCarouselActivity casts
 * the component to it.
 */
public interface SessionDetailsScreen {
  void inject(ProgramCarouselActivity activity);
}
