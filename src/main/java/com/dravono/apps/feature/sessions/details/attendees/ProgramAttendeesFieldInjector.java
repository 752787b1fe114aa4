/*
 * Static setter that writes an IntentFactory straight into a ProgramAttendeesFragment's
 * intentFactory field, with no checks.
 */
package com.dravono.apps.feature.sessions.details.attendees;

import app.navigation.IntentFactory;

public final class ProgramAttendeesFieldInjector {

    public static void injectTracker(ProgramAttendeesFragment instance,
                                     IntentFactory tracker) {
        instance.intentFactory = tracker;
    }

}
