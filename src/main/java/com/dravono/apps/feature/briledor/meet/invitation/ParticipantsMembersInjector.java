/*
 * Writes the given factory straight into SelectParticipantsFragment's participantsViewModelFactory
 * field, which must be accessible within this package.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

public final class ParticipantsMembersInjector {
  public static void setPresenter(SelectParticipantsFragment instance,
      SelectParticipantsViewModel.Factory participantsViewModelFactory) {
    instance.participantsViewModelFactory = participantsViewModelFactory;
  }
}
