/*
 * Static setters write straight into VonageVideoActivity fields, which therefore cannot be
 * private: injectViewModel sets participantsCommunicator and injectCallbacks sets
 * viewModelFactory.
 */
package com.dravono.apps.feature.chat.video;

public final class VideoActivityFieldInjector {
    public static void injectViewModel(VonageVideoActivity activity, ParticipantsCommunicator participantsCommunicator) {
        activity.participantsCommunicator = participantsCommunicator;
    }

    public static void injectCallbacks(VonageVideoActivity activity, VideoChatViewModel.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
