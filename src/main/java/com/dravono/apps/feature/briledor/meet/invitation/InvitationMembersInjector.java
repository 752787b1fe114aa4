/*
 * Sets UpdateMeetingParticipantsDialog's viewModelFactory field directly, so that field must be
 * visible within this package.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

public final class InvitationMembersInjector {
  public static void setPresenter(UpdateMeetingParticipantsDialog instance,
      UpdateMeetingParticipantsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
