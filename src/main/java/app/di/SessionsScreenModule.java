package app.di;

import com.dravono.apps.feature.sessions.list.VisibilityState;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.scopes.ActivityScoped;
import shared.MeetingParticipant2;

/**
 * What the agenda's host and its day pages share, one per activity: the search query and filters,
 * and whether a page's list is being dragged.
 */
@Module
public abstract class SessionsScreenModule {
    @Provides
    @ActivityScoped
    static MeetingParticipant2 listCommunicator() {
        return new MeetingParticipant2();
    }

    @Provides
    @ActivityScoped
    static VisibilityState visibilityState() {
        return new VisibilityState();
    }
}
