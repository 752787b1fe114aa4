/*
 * Builds the meetings object graph around two singleton repositories on the Apollo client:
 * meetings and meeting invitations. It also builds the generators that turn meetings into cards
 * and detail rows, and the factories for the meeting view models. Generators are unscoped, so each
 * injection builds a new tree, but inside one provider a helper made once is passed to several
 * constructors. View model factories take Provider parameters and call get() only when a view
 * model is created, so those values resolve at that moment rather than when the factory is
 * injected.
 */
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
import app.mapper.TimeStatusChecker;
import app.meeting.MeetingRoleChecker;
import app.meeting.MeetingStatusFilter;
import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase;
import appstate.AppStateManager;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.repository.ProfileRepository;
import com.dravono.apps.core.ui.model.meetings.StartEndTimeTextGenerator;
import com.dravono.apps.feature.briledor.meet.meeting.GroupActions;
import com.dravono.apps.feature.briledor.meet.meeting.MeetingItemGrouper;
import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase;
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingUseCase;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleBookedMeetingWithConflictsStatusCreator;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleMeetingCreator;
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator;
import com.dravono.apps.core.ui.model.meetings.OtherParticipantsTextGenerator;
import com.dravono.apps.core.ui.model.meetings.ParticipantsStateGenerator;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.BookedMeetingFacade;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.InternalParticipantBookedMeetingCreator;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MeetingItemConverter;
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MyParticipantStatusConverter;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.model.meetings.BaseMeetingUiStateGenerator;
import com.dravono.apps.core.ui.model.meetings.JoinEligibilityChecker;
import com.dravono.apps.core.ui.model.meetings.MeetingJoinActionGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingLocationGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingStatusMapper;
import com.dravono.apps.core.ui.model.meetings.MeetingTitleGenerator;
import com.dravono.apps.core.ui.model.meetings.StartEndDateTimeTextWithZoneGenerator;
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter;
import com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsViewModel;
import datetime.DateFormatResolver;
import datetime.DateRangeTextFormatter;
import explanation.ExplanationsDomainModelConverter;
import javax.inject.Provider;
import com.dravono.apps.feature.meetings.MeetingViewModel;
import com.dravono.apps.feature.meetings.generators.DetailedMeetingLocationGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingActionResolver;
import com.dravono.apps.feature.meetings.generators.MeetingCancelAndTimeStatusGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingHeaderGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingParticipantGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingRescheduleStateGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingStateGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingStatusGenerator;
import com.dravono.apps.feature.meetings.generators.MeetingUserStatusGenerator;
import com.dravono.apps.feature.meetings.generators.NotRatedMeetingItemGenerator;
import com.dravono.apps.feature.meetings.generators.RatedMeetingItemGenerator;
import com.dravono.apps.feature.meetings.generators.SelfParticipantChecker;
import com.dravono.apps.feature.meetings.generators.TimeStatusGenerator;
import com.dravono.apps.feature.meetings.logic.JoinRoundtableUseCase;
import com.dravono.apps.feature.meetings.logic.ReminderScheduler;
import com.dravono.apps.feature.briledor.meet.SlotMapper;
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator;
import app.meetings.ui.MeetingActionButtonMapper;
import app.meeting.status.MeetingStatusChecker;
import app.map.MapDataConverter;
import feedback.FeedbackConverter;
import scheduler.SchedulerProvider;
import ui.date.format.AdjustingDateFormatterFactory;
import ui.date.format.CachedDateFormatter;
import usermeeting.UserMeetingsQueryConverter;
import app.mapper.PaginationDataConverter;
import com.dravono.apps.core.data.graphql.core.MeetingInvitationApiClient;
import com.dravono.apps.core.data.repository.EmptyState;
import com.dravono.apps.core.data.repository.MeetingInvitationRepository;
import com.dravono.apps.feature.briledor.meet.invitation.MeetingInvitationPaginatedLoaderFactory;
import com.dravono.apps.feature.briledor.meet.invitation.MeetingParticipantsManager;
import com.dravono.apps.feature.briledor.meet.invitation.PaginatedLoaderFactory;
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantsMapper;
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsViewModel;
import com.dravono.apps.feature.briledor.meet.invitation.SelectedPersonMapper;
import com.dravono.apps.feature.briledor.meet.invitation.UpdateMeetingParticipantsViewModel;
import invitation.InvitablePeopleConverter;
import com.dravono.apps.feature.meetings.ParticipantMapper;
import up.PersonStatusConverter;

/** Meetings: details, participation, upcoming meetings, the host's slots and the person-profile meetings. */
@Module
public abstract class MeetingsModule {

    // One instance: it carries the ids of the meetings whose participation changed to the lists that show them.
    @Provides
    @Singleton
    static MeetingIdEvents meetingIdEvents() {
        // The repository built below takes this instance, and any other class that injects
        // MeetingIdEvents gets the same one; a new instance per injection would split the events.
        return new MeetingIdEvents();
    }

    /**
     * Singleton, so every meeting screen and use case goes through one repository holding one
     * MeetingIdEvents.
     */
    @Provides
    @Singleton
    static MeetingRepository meetingRepository(CoreApolloClient coreApolloClient, ApolloClient apolloClient,
            SlotsRepository slotsRepository, MeetingIdEvents meetingIdEvents, SessionDetailsConverter sessionDetailsConverter) {
        // Taken from BrileDorModule's static method rather than injected. The one mapper obtained
        // here is reused by the conflict converter, the agenda conflicts converter and the
        // repository itself.
        MeetingDataMapper meetingDataMapper = BrileDorModule.meetingDataMapper();
        // Built once and shared by the my-meetings, user-meetings and upcoming-meetings
        // converters, so all three apply the same conflict status conversion.
        MeetingWithAgendaConflictStatusConverter conflictStatusConverter = new MeetingWithAgendaConflictStatusConverter(meetingDataMapper);
        // Both Apollo clients are used. The plain one only reaches the repository through
        // CoreMeetingApiClient, while CoreApolloClient is passed as is. The last argument is
        // Kotlin's IO dispatcher.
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

    // The parts every meeting card shows: title, time and place in the event's zone, join.
    @Provides
    static BaseMeetingUiStateGenerator baseMeetingUiStateGenerator(
            StringResourceProvider strings, CachedDateFormatter dateFormatter, GetCurrentTimezoneSettingUseCase timezoneSetting) {
        // Time text goes through the zone setting from GetCurrentTimezoneSettingUseCase. The
        // location and range formatters are new for each generator, while the CachedDateFormatter
        // is the injected one.
        return new BaseMeetingUiStateGenerator(
                new MeetingLocationGenerator(new datetime.DateLabelFormatter()),
                new StartEndDateTimeTextWithZoneGenerator(
                        new DateRangeTextFormatter(new datetime.DateRangeFormatter(dateFormatter, strings), new DateFormatResolver()),
                        timezoneSetting),
                new MeetingTitleGenerator(strings));
    }

    @Provides
    static MeetingJoinActionGenerator meetingJoinActionGenerator(DateProvider dateProvider) {
        // Join eligibility pairs a TimeStatusChecker over DateProvider with MeetingStatusFilter;
        // the same pair is built again, separately, for the MeetingActionResolver instances below.
        return new MeetingJoinActionGenerator(
                new JoinEligibilityChecker(new TimeStatusChecker(dateProvider), new MeetingStatusFilter()));
    }

    @Provides
    static ZonedDateTimeConverter zonedDateTimeConverter(StringResourceProvider strings, CachedDateFormatter dateFormatter,
            GetCurrentTimezoneSettingUseCase timezoneSetting, DateProvider dateProvider) {
        return new ZonedDateTimeConverter(strings, dateFormatter, timezoneSetting, strings, dateProvider);
    }

    // A booked meeting's card as the person's and exhibitor's meeting lists show it.
    @Provides
    static InternalParticipantBookedMeetingCreator internalParticipantBookedMeetingCreator(
            BaseMeetingUiStateGenerator baseGenerator, MeetingJoinActionGenerator joinGenerator, ZonedDateTimeConverter dateTimeConverter) {
        // Uses the core MeetingItemConverter imported above; GroupActions below uses a different
        // class of the same simple name from the briledor meet package.
        return new InternalParticipantBookedMeetingCreator(baseGenerator, joinGenerator,
                new MeetingItemConverter(new MeetingStatusMapper(), new MeetingRoleChecker(), new MyParticipantStatusConverter()),
                dateTimeConverter, new ExplanationsDomainModelConverter());
    }

    // A booked meeting's card as the user's schedule and the time-conflict sheet show it.
    @Provides
    static ScheduleMeetingCreator scheduleMeetingCreator(BaseMeetingUiStateGenerator baseGenerator,
            MeetingJoinActionGenerator joinGenerator, ZonedDateTimeConverter dateTimeConverter,
            AuthRepository authRepository, StringResourceProvider strings) {
        // Unlike the internal-participant creator, this one adds participant state and the other
        // participants' text, which is built from AuthRepository and the string provider.
        return new ScheduleMeetingCreator(
                new MeetingUiStateGenerator(baseGenerator, new ParticipantsStateGenerator(), joinGenerator),
                new OtherParticipantsTextGenerator(authRepository, strings),
                new MyParticipantStatusConverter(), dateTimeConverter, new ExplanationsDomainModelConverter());
    }

    // Accepting or declining a meeting from a schedule card.
    @Provides
    static ScheduleBookedMeetingUseCase scheduleBookedMeetingUseCase(
            MeetingRepository meetingRepository, AppStateManager appStateManager, ScheduleMeetingCreator creator) {
        // The conflicts creator wraps the same creator instance the use case holds, so plain and
        // conflict-status cards come from one builder.
        return new ScheduleBookedMeetingUseCase(meetingRepository, appStateManager, creator,
                new ScheduleBookedMeetingWithConflictsStatusCreator(creator));
    }

    @Provides
    static BookedMeetingUseCase bookedMeetingUseCase(
            MeetingRepository meetingRepository, InternalParticipantBookedMeetingCreator creator) {
        // Pairs the singleton repository with the internal-participant creator, the same creator
        // kind the upcoming meetings screen uses.
        return new BookedMeetingUseCase(meetingRepository, creator, new MyParticipantStatusConverter());
    }

    // The upcoming meetings screen's view model for the exhibitor or person it lists.
    @Provides
    static UpcomingMeetingsViewModel.Factory upcomingMeetingsViewModelFactory(
            Provider<CoreDependencies> coreDependencies, Provider<MeetingRepository> meetingRepository,
            Provider<InternalParticipantBookedMeetingCreator> creator, Provider<BookedMeetingUseCase> bookedMeetingUseCase) {
        // Each get() runs here, when a view model is created. MeetingRepository is a singleton, so
        // every view model shares it, while the creator and use case come as new instances each
        // time. A new BookedMeetingFacade wraps the creator.
        return initData -> new UpcomingMeetingsViewModel(coreDependencies.get(), meetingRepository.get(),
                new BookedMeetingFacade(creator.get()), bookedMeetingUseCase.get(), initData);
    }

    // The host's meetings page (my meetings) of an event; the page hands it the event.
    @Provides
    static GroupActions groupActions(CoreDependencies coreDependencies, AppStateManager appStateManager,
            ProfileRepository profileRepository, SlotsRepository slotsRepository, PreferencesManager preferencesManager,
            ScheduleBookedMeetingUseCase scheduleBookedMeetingUseCase, ScheduleMeetingCreator scheduleMeetingCreator,
            MeetingRepository meetingRepository, CachedDateFormatter dateFormatter, StringResourceProvider strings,
            GetCurrentTimezoneSettingUseCase timezoneSetting) {
        // The MeetingItemConverter here is the briledor meet class, written with its full name to
        // keep it apart from the imported core one. Its conflicts creator wraps the injected
        // ScheduleMeetingCreator, a separate instance from the one inside the injected
        // ScheduleBookedMeetingUseCase.
        return new GroupActions(coreDependencies, appStateManager, profileRepository, slotsRepository, preferencesManager,
                scheduleBookedMeetingUseCase,
                new com.dravono.apps.feature.briledor.meet.meeting.MeetingItemConverter(new ScheduleBookedMeetingWithConflictsStatusCreator(scheduleMeetingCreator),
                        new StartEndTimeTextGenerator(new DateRangeTextFormatter(new datetime.DateRangeFormatter(dateFormatter, strings), new DateFormatResolver()), timezoneSetting)),
                meetingRepository, new MeetingItemGrouper(dateFormatter), timezoneSetting);
    }

    // The meeting details page: its rows (header, rating, participants, description) and overflow menu.
    @Provides
    static MeetingStateGenerator meetingStateGenerator(AuthRepository authRepository, StringResourceProvider strings,
            CachedDateFormatter dateFormatter, GetCurrentTimezoneSettingUseCase timezoneSetting, DateProvider dateProvider,
            ZonedDateTimeConverter zonedDateTimeConverter, AdjustingDateFormatterFactory adjustingDateFormatterFactory) {
        // Shared by the cancel-and-time, reschedule and status generators, so all three judge time
        // through one checker over the same DateProvider.
        TimeStatusGenerator timeStatusGenerator = new TimeStatusGenerator(new TimeStatusChecker(dateProvider));
        // One range text generator, used both inside MeetingScheduleStatusGenerator and directly
        // by the header.
        StartEndDateTimeTextWithZoneGenerator timeText = new StartEndDateTimeTextWithZoneGenerator(
                new DateRangeTextFormatter(new datetime.DateRangeFormatter(dateFormatter, strings), new DateFormatResolver()), timezoneSetting);
        // Shared by the not-rated and rated item generators.
        MeetingStatusChecker statusChecker = new MeetingStatusChecker(dateProvider);
        // MeetingActionResolver gets its own TimeStatusChecker, not the one inside
        // timeStatusGenerator; both read the same DateProvider. Two MeetingRoleChecker instances
        // are made, one for the reschedule generator and one passed directly.
        return new MeetingStateGenerator(
                new OtherParticipantsTextGenerator(authRepository, strings),
                new MeetingParticipantGenerator(new MeetingStatusMapper(), authRepository),
                new MeetingHeaderGenerator(
                        new MeetingCancelAndTimeStatusGenerator(timeStatusGenerator),
                        new DetailedMeetingLocationGenerator(new datetime.DateLabelFormatter()),
                        new MeetingActionResolver(new TimeStatusChecker(dateProvider), new MeetingStatusFilter()),
                        new SelfParticipantChecker(authRepository),
                        new MeetingUserStatusGenerator(zonedDateTimeConverter),
                        new ExplanationsDomainModelConverter(),
                        new MeetingScheduleStatusGenerator(new MeetingLocationGenerator(new datetime.DateLabelFormatter()), timeText),
                        timeText,
                        new MeetingActionButtonMapper(strings),
                        adjustingDateFormatterFactory,
                        new MeetingStatusGenerator(timeStatusGenerator)),
                new NotRatedMeetingItemGenerator(statusChecker),
                new RatedMeetingItemGenerator(statusChecker, new FeedbackConverter()),
                new MeetingRescheduleStateGenerator(new MeetingRoleChecker(), timeStatusGenerator, strings),
                new MeetingRoleChecker(),
                strings);
    }

    // The meeting details page's view model for the meeting it opens.
    @Provides
    static MeetingViewModel.Factory meetingViewModelFactory(
            Provider<CoreDependencies> coreDependencies, Provider<MeetingRepository> meetingRepository,
            Provider<MeetingStateGenerator> stateGenerator, Provider<DateProvider> dateProvider,
            Provider<SchedulerProvider> schedulers, Provider<AuthRepository> authRepository) {
        // MeetingRepository is a singleton, so the two get() calls give the view model and
        // JoinRoundtableUseCase the same instance. The reminder scheduler and action resolver are
        // built for each view model.
        return initData -> new MeetingViewModel(coreDependencies.get(), initData, meetingRepository.get(),
                new ReminderScheduler(dateProvider.get(), schedulers.get()), stateGenerator.get(), new MeetingStatusMapper(),
                new JoinRoundtableUseCase(meetingRepository.get()), new MapDataConverter(),
                new MeetingActionResolver(new TimeStatusChecker(dateProvider.get()), new MeetingStatusFilter()),
                new SelfParticipantChecker(authRepository.get()), new SlotMapper());
    }
    // The people a meeting may invite, and a meeting's participants replaced.
    @Provides
    @Singleton
    static MeetingInvitationRepository meetingInvitationRepository(ApolloClient apolloClient) {
        // The implementation class is EmptyState. As a singleton, it is shared by every
        // participants manager and the participants dialog. Its meeting mapper comes from
        // BrileDorModule's static method, as MeetingRepository's does.
        return new EmptyState(new MeetingInvitationApiClient(apolloClient), new InvitablePeopleConverter(new PaginationDataConverter()),
                new GraphqlResponseErrorConverter(), BrileDorModule.meetingDataMapper(), Dispatchers.getIO());
    }

    // The participants a meeting request picks: the two invitation lists of a search and the slot check.
    @Provides
    static MeetingParticipantsManager.Factory meetingParticipantsManagerFactory(
            Provider<MeetingInvitationRepository> repository, Provider<SlotsRepository> slotsRepository) {
        // The caller supplies the scope, event id and starting participants. Each manager gets new
        // loaders and mappers, but the same singleton invitation repository and whatever
        // SlotsRepository resolves to at that moment.
        return (scope, eventId, participants) -> new MeetingParticipantsManager(scope, eventId, participants,
                new PaginatedLoaderFactory(new MeetingInvitationPaginatedLoaderFactory(repository.get())),
                new ParticipantsMapper(), slotsRepository.get(), new SelectedPersonMapper());
    }

    // Booking's first step: its view model for the request the step is opened with.
    @Provides
    static SelectParticipantsViewModel.Factory selectParticipantsViewModelFactory(
            Provider<CoreDependencies> coreDependencies, Provider<MeetingParticipantsManager.Factory> managerFactory) {
        // managerFactory.get() yields the factory, not a manager, so the view model receives the
        // factory itself. The request parameters and flagSuccessNavigation pass straight through.
        return (requestParams, flagSuccessNavigation) -> new SelectParticipantsViewModel(coreDependencies.get(), requestParams,
                flagSuccessNavigation, managerFactory.get(), new SlotMapper());
    }

    // The meeting page's participants dialog: its view model for the meeting it edits.
    @Provides
    static UpdateMeetingParticipantsViewModel.Factory updateMeetingParticipantsViewModelFactory(
            Provider<CoreDependencies> coreDependencies, Provider<MeetingParticipantsManager.Factory> managerFactory,
            Provider<MeetingInvitationRepository> repository) {
        // Gets the manager factory and also the invitation repository directly, unlike the booking
        // step, which gets only the factory.
        return (meetingId, requestTarget) -> new UpdateMeetingParticipantsViewModel(coreDependencies.get(), meetingId, requestTarget,
                managerFactory.get(), repository.get());
    }
    // The meeting page's participants as the person pages take them.
    @Provides
    static ParticipantMapper participantMapper() {
        // Each mapper gets its own new PersonStatusConverter; nothing is shared between mappers.
        return new ParticipantMapper(new PersonStatusConverter());
    }
}
