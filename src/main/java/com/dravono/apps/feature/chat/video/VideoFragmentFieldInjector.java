/*
 * Assigns a ParticipantsCommunicator directly to a VideoFragment field, which therefore cannot be
 * private.
 */
package com.dravono.apps.feature.chat.video;

public final class VideoFragmentFieldInjector {
    public static void injectViewModel(VideoFragment fragment, ParticipantsCommunicator participantsCommunicator) {
        fragment.participantsCommunicator = participantsCommunicator;
    }
}
