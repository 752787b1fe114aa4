/*
 * Three static setters, each writing one value into a ProgramFilterFragment field with no checks,
 * so a null argument is stored as given.
 */
package com.dravono.apps.feature.sessions.list;

import com.dravono.apps.core.common.DateProvider;

import app.navigation.IntentFactory;

/**
 * Sets the injected fields of ProgramFilterFragment.
 */

public final class ProgramFilterFieldInjector {

    public static void injectCommonHelper(ProgramFilterFragment instance,
                                          DateProvider tracker) {
        instance.dateProvider = tracker;
    }

    /**
     * The IntentFactory goes into the navigator field.
     */
    public static void injectFilterTracker(ProgramFilterFragment instance,
                                           IntentFactory tracker) {
        instance.navigator = tracker;
    }

    /**
     * The VisibilityState is stored in programCommunicator.
     */
    public static void injectFilterSettings(ProgramFilterFragment instance,
                                            VisibilityState filterSettings) {
        instance.programCommunicator = filterSettings;
    }

}
