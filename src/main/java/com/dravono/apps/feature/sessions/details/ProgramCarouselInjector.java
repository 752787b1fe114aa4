/*
 * Contract the component must meet for HiltProgramCarouselFragment to inject
 * ProgramCarouselFragment.
 */
package com.dravono.apps.feature.sessions.details;

public interface ProgramCarouselInjector {
  void inject(ProgramCarouselFragment programsFragment);
}
