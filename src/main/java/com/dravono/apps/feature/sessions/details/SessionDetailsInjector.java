/*
 * HiltCarouselFragment casts its generated component to this type to inject ProgramFragment.
 */
package com.dravono.apps.feature.sessions.details;

public interface SessionDetailsInjector {
  void inject(ProgramFragment programsFragment);
}
