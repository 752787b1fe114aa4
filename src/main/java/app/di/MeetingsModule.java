package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.MeetingIdEvents;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter;
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient;
import com.dravono.apps.core.data.repository.MeetingRepository;
import com.dravono.apps.core.data.repository.SlotsRepository;

import javax.inject.Singleton;

import app.meeting.HostMeetingMapper;
import app.meeting.MeetingDataMapper;
import app.meeting.MeetingWithAgendaConflictStatusConverter;
import app.meeting.MyMeetingsConverter;
import app.meeting.UserAgendaConflictsConverter;
import app.meeting.UserAgendaConflictsDataConverter;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;
import meetings.MeetingSlotConverter;
import session.SessionDetailsConverter;
import upcomingmeeting.UpcomingMeetingsQueryConverter;
import usermeeting.UserMeetingsQueryConverter;

/** Meetings: details, participation, upcoming meetings, the host's slots and the person-profile meetings. */
@Module
public abstract class MeetingsModule {

    // One instance: it carries the ids of the meetings whose participation changed to the lists that show them.
    @Provides
    @Singleton
    static MeetingIdEvents meetingIdEvents() {
        return new MeetingIdEvents();
    }

    @Provides
    @Singleton
    static MeetingRepository meetingRepository(CoreApolloClient coreApolloClient, ApolloClient apolloClient,
            SlotsRepository slotsRepository, MeetingIdEvents meetingIdEvents, SessionDetailsConverter sessionDetailsConverter) {
        MeetingDataMapper meetingDataMapper = BrileDorModule.meetingDataMapper();
        MeetingWithAgendaConflictStatusConverter conflictStatusConverter = new MeetingWithAgendaConflictStatusConverter(meetingDataMapper);
        return new MeetingRepository(
                coreApolloClient,
                new CoreMeetingApiClient(apolloClient),
                slotsRepository,
                new MyMeetingsConverter(new HostMeetingMapper(conflictStatusConverter)),
                meetingIdEvents,
                new UserMeetingsQueryConverter(conflictStatusConverter, new MeetingSlotConverter()),
                new UpcomingMeetingsQueryConverter(conflictStatusConverter),
                new UserAgendaConflictsDataConverter(new UserAgendaConflictsConverter(meetingDataMapper, sessionDetailsConverter)),
                meetingDataMapper,
                conflictStatusConverter,
                new GraphqlResponseErrorConverter(),
                Dispatchers.getIO());
    }
}
