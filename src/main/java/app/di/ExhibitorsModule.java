package app.di;

import com.dravono.apps.core.data.SessionStateSource;
import com.dravono.apps.core.data.repository.ExhibitorBookmarkRepository;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkCommunicator;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import exhibitor.BookmarkUpdater;

/**
 * The exhibitors' data layer: the bookmark use case and the one communicator that every screen
 * follows. ExhibitorBookmarkRepository (ChatState over ExhibitorRepository) is bound once
 * ExhibitorRepository's implementation is in.
 */
@Module
public abstract class ExhibitorsModule {

    @Binds
    abstract SessionStateSource sessionStateSource(ExhibitorBookmarkCommunicator communicator);

    @Provides
    @Singleton
    static ExhibitorBookmarkCommunicator exhibitorBookmarkCommunicator() {
        return new ExhibitorBookmarkCommunicator();
    }

    @Provides
    static ExhibitorBookmarkUseCase exhibitorBookmarkUseCase(ExhibitorBookmarkRepository repository,
            ExhibitorBookmarkCommunicator communicator) {
        return new ExhibitorBookmarkUseCase(repository, communicator, new BookmarkUpdater());
    }
}
