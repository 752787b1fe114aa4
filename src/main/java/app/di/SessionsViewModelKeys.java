/*
 * Adds the eight session-screen view model classes that SessionsViewModels puts in Hilt's view
 * model map to Hilt's view model key set. HiltViewModelFactory checks this set to decide whether a
 * class is created from that map. The Boolean value carries nothing; only the class key matters.
 * Each class needs an entry both here and in SessionsViewModels.
 */
package app.di;

import com.dravono.apps.feature.sessions.linked.LinkedProgramListViewModel;
import com.dravono.apps.feature.sessions.rate.SessionRateViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of SessionsViewModels, on the activity component.
 */
@Module
public abstract class SessionsViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.ProgramViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SessionRateViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean sessionRateViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LinkedProgramListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean linkedProgramListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.list.ProgramFilterViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programFilterViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.ProgramLinkedBravanoViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programLinkedBravanoViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.speakers.ProgramSpeakersViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programSpeakersViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.details.attendees.ProgramAttendeesViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programAttendeesViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.sessions.playlist.ProgramPlaylistViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean programPlaylistViewModel() {
        return true;
    }
}
