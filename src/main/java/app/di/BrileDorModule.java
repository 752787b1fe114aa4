package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.core.EventRepository;
import com.dravono.apps.core.data.repository.SlotsRepository;
import com.dravono.apps.core.data.repository.SlotsRepositoryImpl;
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;
import meetings.MeetingSlotConverter;

/** My visits and booking a meeting: the meeting slots' data and the booked-meeting channel. */
@Module
public abstract class BrileDorModule {

    // One instance: it keeps the slots of the pages read, by id.
    @Provides
    @Singleton
    static SlotsRepository slotsRepository(ApolloClient apolloClient) {
        return new SlotsRepositoryImpl(new EventRepository(apolloClient), new MeetingSlotConverter(), Dispatchers.getIO());
    }

    // One instance: the booking flow sends on it and the exhibitor, person and contacts screens read it.
    @Provides
    @Singleton
    static MeetingRequestSuccessChannel meetingRequestSuccessChannel() {
        return new MeetingRequestSuccessChannel();
    }
}
