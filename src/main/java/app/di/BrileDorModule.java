/*
 * Provides the meeting-booking and my-visits objects through static methods, which Dagger calls as
 * needed. Three bindings are @Singleton and therefore shared across the app: the slots repository,
 * the success channel and the person-status repository. The providers below wire those same
 * instances into booking and the slot picker. The other bindings are unscoped and built anew for
 * each injection. meetingDataMapper has no @Provides, so Dagger never sees it; providers call it
 * directly and get a fresh converter tree each time.
 */
package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.PersonStatusChangeRepository;
import com.dravono.apps.core.data.PersonStatusRepository;
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter;
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient;
import com.dravono.apps.core.data.graphql.core.EventRepository;
import com.dravono.apps.core.data.repository.MeetingCreationRepository;
import com.dravono.apps.core.data.repository.MeetingCreationRepositoryImpl;
import com.dravono.apps.core.data.repository.CommunityEventsRepository;
import com.dravono.apps.core.data.repository.CommunityPeopleRepository;
import com.dravono.apps.core.data.repository.MyScheduleRepository;
import com.dravono.apps.core.data.graphql.core.CoreMyScheduleClient;
import com.dravono.apps.core.data.repository.MyVideosRepository;
import com.dravono.apps.core.data.graphql.core.MyVideosApolloClient;
import com.dravono.apps.core.data.repository.SlotsRepository;
import com.dravono.apps.core.data.repository.SlotsRepositoryImpl;
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase;
import com.dravono.apps.core.data.repository.PreCreatedMessagesRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.utils.DurationFormatter;
import com.dravono.apps.feature.briledor.meet.MeetingCountLabelFormatter;
import com.dravono.apps.feature.briledor.meet.PreCreatedMessagesResolver;
import com.dravono.apps.feature.briledor.meet.slotpicker.SelectSlotViewModel;
import com.dravono.apps.feature.briledor.meet.slotpicker.SlotItemMapper;
import com.dravono.apps.feature.briledor.meet.slotpicker.TimeZoneInfoGenerator;
import app.briledor.slots.SlotFormatter;
import dateformat.FirstDayOfWeekProvider;
import dateformat.ShortDateFormatter;
import slots.SlotsPagerFactory;
import ui.date.format.CachedDateFormatter;

import javax.inject.Singleton;

import app.event.ExhibitorDataConverter;
import app.event.PersonDataConverter;
import app.mapper.AggregationConverter;
import app.mapper.PaginationDataConverter;
import session.SessionDetailsConverter;
import app.meeting.ExplanationMapper;
import app.meeting.MeetingDataMapper;
import app.meeting.MeetingParticipantConverter;
import app.meeting.MeetingStatusConverter;
import app.meeting.MeetingWithAgendaConflictStatusConverter;
import app.meeting.ParticipantStatusConverter;
import app.meeting.RescheduledMeetingMapper;
import app.meeting.RoundtableDataMapper;
import dagger.Module;
import dagger.Provides;
import event.PositioningProvidersDataConverter;
import exhibitor.ExhibitorMapper;
import eventview.BaseViewDataConverter;
import eventview.MapEventDataConverter;
import eventview.MapProviderDataConverter;
import kotlinx.coroutines.Dispatchers;
import meetings.MeetingPlaceConverter;
import meetings.MeetingSlotConverter;
import schedule.ScheduleMapper;
import userdetails.UserDetailsConverter;

/** My visits and booking a meeting: the meeting slots' data, booking, the booked-meeting and person-status channels. */
@Module
public abstract class BrileDorModule {

    // One instance: it keeps the slots of the pages read, by id.
    @Provides
    @Singleton
    static SlotsRepository slotsRepository(ApolloClient apolloClient) {
        // The repository gets its own EventRepository over the shared ApolloClient. Because there
        // is one instance, the slot step's view model and its pager read the same slots.
        return new SlotsRepositoryImpl(new EventRepository(apolloClient), new MeetingSlotConverter(), Dispatchers.getIO());
    }

    // One instance: the booking flow sends on it and the exhibitor, person and contacts screens read it.
    @Provides
    @Singleton
    static MeetingRequestSuccessChannel meetingRequestSuccessChannel() {
        // The channel takes no arguments. Its @Singleton scope is what makes the sender and the
        // readers meet on one object.
        return new MeetingRequestSuccessChannel();
    }

    // One instance: booking tells the people lists of the guests it invited.
    @Provides
    @Singleton
    static PersonStatusRepository personStatusRepository() {
        // Bound under the PersonStatusRepository interface, which is how the creation repository
        // below asks for it.
        return new PersonStatusChangeRepository();
    }

    @Provides
    static MeetingCreationRepository meetingCreationRepository(ApolloClient apolloClient, PersonStatusRepository personStatusRepository) {
        // This provider is unscoped, but the person-status repository it receives is the
        // singleton, so every creation repository reports to the same instance. The mapper comes
        // from meetingDataMapper and is built fresh here.
        return new MeetingCreationRepositoryImpl(new CoreMeetingApiClient(apolloClient), meetingDataMapper(),
                new GraphqlResponseErrorConverter(), personStatusRepository);
    }

    // My videos: the user's bookmarked on-demand sessions.
    @Provides
    static CommunityPeopleRepository myVideosRepository(ApolloClient apolloClient, SessionDetailsConverter sessionDetailsConverter) {
        // Returned as CommunityPeopleRepository, so any injection of that type in this graph
        // receives the videos repository.
        return new MyVideosRepository(new MyVideosApolloClient(apolloClient), sessionDetailsConverter, new PaginationDataConverter());
    }

    // My schedule: the user's agenda in an event, their sessions of a community.
    @Provides
    static CommunityEventsRepository myScheduleRepository(ApolloClient apolloClient, SessionDetailsConverter sessionDetailsConverter) {
        // Likewise bound as CommunityEventsRepository. Its schedule mapper wraps another fresh
        // meetingDataMapper in the conflict-status converter, so schedule meetings are mapped with
        // their conflict status.
        return new MyScheduleRepository(new CoreMyScheduleClient(apolloClient),
                new ScheduleMapper(new MeetingWithAgendaConflictStatusConverter(meetingDataMapper()), sessionDetailsConverter,
                        new PaginationDataConverter()),
                Dispatchers.getIO());
    }

    // The booking steps' helpers: the request's counts, the message suggestions.
    @Provides
    static MeetingCountLabelFormatter meetingCountLabelFormatter(StringResourceProvider strings) {
        // Unscoped, so the slot step's factory gets its own formatter each time the factory is
        // provided.
        return new MeetingCountLabelFormatter(strings);
    }

    @Provides
    static PreCreatedMessagesResolver preCreatedMessagesResolver(PreCreatedMessagesRepository repository) {
        return new PreCreatedMessagesResolver(repository);
    }

    // The slot step's view model, built for the step's init data.
    @Provides
    static SelectSlotViewModel.Factory selectSlotViewModelFactory(CoreDependencies core, GetCurrentTimezoneSettingUseCase timezoneSetting,
            SlotsRepository slots, StringResourceProvider strings, CachedDateFormatter dateFormatter,
            MeetingCountLabelFormatter counts) {
        // The lambda is the Factory. The injected objects are captured once, while the date
        // formatter, first-day provider, time-zone generator, pager factory and slot mapper are
        // built anew for each view model it creates. slots is passed in twice: directly and inside
        // SlotsPagerFactory.
        return initData -> new SelectSlotViewModel(core, initData, new ShortDateFormatter(), timezoneSetting,
                new FirstDayOfWeekProvider(), slots, new TimeZoneInfoGenerator(strings), new SlotsPagerFactory(slots),
                new SlotItemMapper(new SlotFormatter(dateFormatter, new DurationFormatter(strings))), counts);
    }

    @Provides
    static ExhibitorMapper exhibitorMapper() {
        return new ExhibitorMapper();
    }

    // My schedule's rows: the agenda's sessions and meetings as cards, under their days.
    @Provides
    static com.dravono.apps.feature.briledor.schedule.MyScheduleAgendaUiConverter myScheduleAgendaUiConverter(
            app.program.list.SessionDomainToUiDataConverter sessions,
            com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleMeetingCreator meetings) {
        // The injected meeting creator is wrapped in the conflicts-status creator before the
        // agenda converter receives it.
        return new com.dravono.apps.feature.briledor.schedule.MyScheduleAgendaUiConverter(sessions,
                new com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleBookedMeetingWithConflictsStatusCreator(meetings));
    }

    @Provides
    static com.dravono.apps.feature.briledor.schedule.ScheduleListBuilder scheduleListBuilder(
            com.dravono.apps.core.common.DateProvider dateProvider) {
        // One DateProvider feeds both the list builder and the past-meeting resolver, so both read
        // dates from the same source.
        return new com.dravono.apps.feature.briledor.schedule.ScheduleListBuilder(dateProvider,
                new scheduling.PastMeetingToggleResolver(dateProvider), new scheduling.DayHeadersSeparatedListGenerator());
    }

    // The meeting converters, as the meetings' tests build them.
    static MeetingDataMapper meetingDataMapper() {
        // One place converter goes to both the meeting mapper and the rescheduled-meeting mapper,
        // so both convert places with the same object.
        MeetingPlaceConverter places = new MeetingPlaceConverter();
        return new MeetingDataMapper(
                new MeetingParticipantConverter(new ExhibitorDataConverter(),
                        new PersonDataConverter(new AggregationConverter(), new UserDetailsConverter()), new ParticipantStatusConverter()),
                new RoundtableDataMapper(), new MeetingStatusConverter(),
                new MapEventDataConverter(new BaseViewDataConverter(), new MapProviderDataConverter(), new PositioningProvidersDataConverter()),
                new ExplanationMapper(), places, new RescheduledMeetingMapper(places));
    }
}
