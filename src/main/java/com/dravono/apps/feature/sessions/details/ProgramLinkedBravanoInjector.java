/*
 * Cast target in HiltProgramLinkedBravanoFragment.inject(); the component must implement it.
 */
package com.dravono.apps.feature.sessions.details;

public interface ProgramLinkedBravanoInjector {
  void inject(ProgramLinkedBravanoFragment programLinkedBravanoFragment);
}
