/*
 * Injection entry point the fragment component exposes for UpdateMeetingParticipantsDialog.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

public interface InvitationFragmentInjector {
  public void injectInvitation(UpdateMeetingParticipantsDialog updateMeetingParticipantsDialog);
}
