package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.core.EventRepository;
import com.dravono.apps.core.data.repository.SlotsRepository;
import com.dravono.apps.core.data.repository.SlotsRepositoryImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;
import meetings.MeetingSlotConverter;

/** My visits and booking a meeting: the meeting slots' data. */
@Module
public abstract class BrileDorModule {

    // One instance: it keeps the slots of the pages read, by id.
    @Provides
    @Singleton
    static SlotsRepository slotsRepository(ApolloClient apolloClient) {
        return new SlotsRepositoryImpl(new EventRepository(apolloClient), new MeetingSlotConverter(), Dispatchers.getIO());
    }
}
