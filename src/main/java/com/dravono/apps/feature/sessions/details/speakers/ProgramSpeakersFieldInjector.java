/*
 * Static setter that stores an IntentFactory directly into a ProgramSpeakersFragment's
 * intentFactory field, with no checks.
 */
package com.dravono.apps.feature.sessions.details.speakers;

import app.navigation.IntentFactory;

public final class ProgramSpeakersFieldInjector {

    public static void injectSpeakersHelper(ProgramSpeakersFragment instance,
                                            IntentFactory tracker) {
        instance.intentFactory = tracker;
    }

}
