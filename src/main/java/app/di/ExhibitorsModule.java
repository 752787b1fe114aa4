package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.SessionStateSource;
import com.dravono.apps.core.data.repository.ChatState;
import com.dravono.apps.core.data.repository.ExhibitorBookmarkRepository;
import com.dravono.apps.core.data.repository.ExhibitorRepository;
import com.dravono.apps.core.data.repository.ExhibitorRepositoryImpl;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkCommunicator;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase;

import javax.inject.Singleton;

import app.event.ExhibitorConverter;
import app.exhibitor.LinkedBravanoMapper;
import app.mapper.PaginationDataConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import exhibitor.BookmarkUpdater;
import session.SessionDetailsConverter;

/**
 * The exhibitors' data layer: the exhibitor repository, the bookmark repository on it (ChatState),
 * the bookmark use case and the one communicator that every screen follows.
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
    @Singleton
    static ExhibitorRepository exhibitorRepository(ApolloClient apolloClient, SessionDetailsConverter sessionDetailsConverter) {
        ExhibitorConverter converter = new ExhibitorConverter();
        PaginationDataConverter paginationDataConverter = new PaginationDataConverter();
        return new ExhibitorRepositoryImpl(apolloClient, converter,
                new LinkedBravanoMapper(converter, paginationDataConverter), paginationDataConverter, sessionDetailsConverter);
    }

    @Provides
    static ExhibitorBookmarkRepository exhibitorBookmarkRepository(ExhibitorRepository repository) {
        return new ChatState(repository);
    }

    @Provides
    static ExhibitorBookmarkUseCase exhibitorBookmarkUseCase(ExhibitorBookmarkRepository repository,
            ExhibitorBookmarkCommunicator communicator) {
        return new ExhibitorBookmarkUseCase(repository, communicator, new BookmarkUpdater());
    }
}
