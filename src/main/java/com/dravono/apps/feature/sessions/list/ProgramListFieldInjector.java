/*
 * Four static setters, each writing one value into a ProgramListFragment field with no checks, so
 * a null argument is stored as given.
 */
package com.dravono.apps.feature.sessions.list;

import app.advert.BannerNavigator;
import shared.MeetingParticipant2;

/**
 * Sets the injected fields of ProgramListFragment.
 */

public final class ProgramListFieldInjector {

    /**
     * The BannerNavigator is stored in eventTracker.
     */
    public static void setEventTracker(ProgramListFragment instance,
                                       BannerNavigator tracker) {
        instance.eventTracker = tracker;
    }

    public static void setListHelper(ProgramListFragment instance,
                                     MeetingParticipant2 tracker) {
        instance.listHelper = tracker;
    }

    /**
     * The VisibilityState goes into filterSettings.
     */
    public static void setFilterSettings(ProgramListFragment instance,
                                         VisibilityState tracker) {
        instance.filterSettings = tracker;
    }

    /**
     * The ProgramListViewModel.Factory is stored in optionsListener.
     */
    public static void setOptionsListener(ProgramListFragment instance,
                                          ProgramListViewModel.Factory tracker) {
        instance.optionsListener = tracker;
    }

}
