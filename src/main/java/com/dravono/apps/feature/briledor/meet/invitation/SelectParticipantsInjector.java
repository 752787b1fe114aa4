/*
 * Injection entry point the fragment component exposes for SelectParticipantsFragment.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

public interface SelectParticipantsInjector {
  public void injectParticipants(SelectParticipantsFragment selectParticipantsFragment);
}
