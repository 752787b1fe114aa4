/*
 * Each provider builds one view model by hand and puts it into Hilt's view model map under its
 * class, matching the keys in NotificationsViewModelKeys. Injected repositories and the
 * NotificationCounter come from other modules at their own scope. NotificationCounter is a
 * singleton, so every model here that takes it shares one counter. Helpers built with `new` inside
 * a provider belong to that one view model and are rebuilt each time Hilt creates it.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import app.event.BasicEventDataConverter;
import app.event.dao.EventBasicInfoToEventConverter;
import app.eventperson.domain.PersonDataConverter;
import app.eventperson.domain.UserInfoConverter;
import app.people.converter.BasicPersonInfoConverter;
import app.request.BaseRequestDataConverter;
import com.dravono.apps.android.ui.notification.NotificationMapper;
import com.dravono.apps.android.ui.notification.NotificationsViewModel;
import com.dravono.apps.android.ui.notification.mapper.ConnectionActivityMapper;
import com.dravono.apps.android.ui.notification.mapper.MeetingActivityConverter;
import com.dravono.apps.android.ui.notification.mapper.MeetingActivityUserDetailsGenerator;
import com.dravono.apps.android.ui.notification.mapper.MeetingDetailsGenerator;
import com.dravono.apps.android.ui.notification.mapper.MeetingParticipantsConverter;
import com.dravono.apps.android.ui.notification.mapper.PersonNotificationMapper;
import com.dravono.apps.android.ui.notification.mapper.ScannedConnectionActivityMapper;
import com.dravono.apps.android.ui.notification.mapper.TimezoneAdjustmentGenerator;
import com.dravono.apps.android.ui.notification.mapper.exhibitor.assigned.ExhibitorMeetingAssignedActivityConverter;
import com.dravono.apps.android.ui.notification.mapper.exhibitor.assigned.ExhibitorMeetingAssignedDetailsConverter;
import com.dravono.apps.android.ui.notification.mapper.exhibitor.unassigned.ExhibitorMeetingUnassignedActivityConverter;
import com.dravono.apps.android.ui.notification.mapper.exhibitor.unassigned.ExhibitorMeetingUnassignedDetailsConverter;
import com.dravono.apps.android.ui.notification.request.model.RequesterConverter;
import com.dravono.apps.core.data.EventCache;
import com.dravono.apps.core.data.RatedSessionSource;
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase;
import com.dravono.apps.core.ui.model.meetings.BaseMeetingUiStateGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingJoinActionGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingLocationGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator;
import com.dravono.apps.core.ui.model.meetings.MeetingUiStateGenerator;
import com.dravono.apps.core.ui.model.meetings.ParticipantsStateGenerator;
import com.dravono.apps.core.ui.model.meetings.StartEndDateTimeTextWithZoneGenerator;
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter;
import dagger.hilt.android.qualifiers.ApplicationContext;
import datetime.DateFormatResolver;
import datetime.DateRangeTextFormatter;
import people.PeopleConverter;
import ui.date.format.CachedDateFormatter;
import users.PersonConverter;

import com.dravono.apps.android.ui.me.MeComponentsBuilder;
import com.dravono.apps.android.ui.me.MeViewModel;
import com.dravono.apps.android.ui.me.language.LanguageViewModel;
import com.dravono.apps.android.ui.me.MyBookmarksButtonUseCase;
import com.dravono.apps.android.ui.me.settings.SettingsViewModel;
import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel;
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestConverter;
import com.dravono.apps.android.ui.notification.request.model.RequestConverter;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.NotificationCounter;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepositoryImpl;
import com.dravono.apps.core.data.repository.ContentRepository2;
import com.dravono.apps.core.data.repository.LocaleMapper;
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion;
import com.dravono.apps.core.data.repository.MeetingRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;

import appstate.AppStateManager;
import community.SelectedCommunityOrEventManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import language.LanguageActionsRepository;
import requestlist.BaseListViewModel;

/**
 * The notifications tab's, Me's and settings' view models, for ViewModelComponent.
 */
@Module
public abstract class NotificationsViewModels {
    // Its constructor carries no @Inject, so it is built here.
    @Provides
    @IntoMap
    @ClassKey(MeetingRequestsViewModel.class)
    @HiltViewModelMap
    static ViewModel meetingRequestsViewModel(CoreDependencies baseDependencies, NotificationCounter notifications,
                                              AppStateManager appState, MeetingRepository meetings) {
        // Shares the singleton NotificationCounter with the connection requests and notifications
        // tab models, and gets its own MeetingRequestConverter.
        return new MeetingRequestsViewModel(baseDependencies, notifications, appState, new MeetingRequestConverter(),
                meetings);
    }

    /**
     * A map key can appear only once in Dagger's map, so another list built on BaseListViewModel
     * would need a separate key class.
     */
    @Provides
    @IntoMap
    @ClassKey(BaseListViewModel.class)
    @HiltViewModelMap
    static ViewModel connectionRequestsViewModel(CoreDependencies baseDependencies, NotificationCounter notifications,
                                                 AppStateManager appState) {
        // Unlike the meeting requests model, this one gets a RequestConverter and no
        // MeetingRepository.
        return new BaseListViewModel(baseDependencies, notifications, appState, new RequestConverter());
    }

    /**
     * Every dependency is injected; none is built here.
     */
    @Provides
    @IntoMap
    @ClassKey(SettingsViewModel.class)
    @HiltViewModelMap
    static ViewModel settingsViewModel(CoreDependencies baseDependencies, AppStateManager appState,
                                       UserRepositoryImpl users, AccessRepository access, ConfigRepository config,
                                       PreferencesManager preferences, StringResourceProvider strings) {
        // Arguments are passed positionally, in the constructor's order.
        return new SettingsViewModel(baseDependencies, appState, users, access, config, preferences, strings);
    }

    /**
     * LanguageActionsRepository is the singleton from NotificationsModule, so what this model
     * records about the language offer outlives the model.
     */
    @Provides
    @IntoMap
    @ClassKey(MeViewModel.class)
    @HiltViewModelMap
    static ViewModel meViewModel(CoreDependencies baseDependencies, StringResourceProvider strings, UserRepositoryImpl users,
                                 ConfigRepository config, AccessRepository access, LocaleMapper locale,
                                 LanguageActionsRepository languageActions, SupportHandlerWithErrorConversion support,
                                 SelectedCommunityOrEventManager selection, ContentRepository2 content) {
        // MeComponentsBuilder is new for each model, and the bookmarks button use case reads from
        // the injected ContentRepository2.
        return new MeViewModel(baseDependencies, strings, users, config, access, locale, languageActions,
                new MeComponentsBuilder(), support, selection, new MyBookmarksButtonUseCase(content));
    }

    // Its constructor carries no @Inject, so it is built here with the feed's mapper and converters.
    @Provides
    @IntoMap
    @ClassKey(NotificationsViewModel.class)
    @HiltViewModelMap
    static ViewModel notificationsViewModel(CoreDependencies baseDependencies, @ApplicationContext Context context,
            NotificationCounter notifications, MeetingRepository meetings, RatedSessionSource ratedSessions,
            EventCache eventCache, StringResourceProvider strings, BasicEventDataConverter basicEventDataConverter,
            BaseMeetingUiStateGenerator baseGenerator, MeetingJoinActionGenerator joinGenerator,
            ZonedDateTimeConverter dateTimeConverter, CachedDateFormatter dateFormatter,
            GetCurrentTimezoneSettingUseCase timezoneSetting) {
        // One user details generator is shared by the meeting, unassigned exhibitor and assigned
        // exhibitor details builders below.
        MeetingActivityUserDetailsGenerator userDetails = new MeetingActivityUserDetailsGenerator(strings, dateTimeConverter);
        // participants, timezoneAdjustment, uiState and scheduleStatus are each made once and
        // passed to all three meeting activity converters, so within one view model those
        // converters share these instances.
        MeetingParticipantsConverter participants = new MeetingParticipantsConverter();
        TimezoneAdjustmentGenerator timezoneAdjustment = new TimezoneAdjustmentGenerator(eventCache);
        // ParticipantsStateGenerator is made here, while the base and join generators are
        // injected.
        MeetingUiStateGenerator uiState = new MeetingUiStateGenerator(baseGenerator, new ParticipantsStateGenerator(), joinGenerator);
        // Schedule status combines the location label with a start–end text. That text comes from
        // the cached-format date range formatter plus a DateFormatResolver, adjusted by the user's
        // current timezone setting.
        MeetingScheduleStatusGenerator scheduleStatus = new MeetingScheduleStatusGenerator(
                new MeetingLocationGenerator(new datetime.DateLabelFormatter()),
                new StartEndDateTimeTextWithZoneGenerator(
                        new DateRangeTextFormatter(new datetime.DateRangeFormatter(dateFormatter, strings), new DateFormatResolver()),
                        timezoneSetting));
        // Reused by requesterConverter and by ScannedConnectionActivityMapper.
        PersonDataConverter personDataConverter = new PersonDataConverter(new UserInfoConverter());
        // Goes both into ConnectionActivityMapper and straight into the view model.
        RequesterConverter requesterConverter = new RequesterConverter(personDataConverter, new PersonConverter());
        // The mapper's arguments, in order, are: event cache, meeting, unassigned exhibitor,
        // assigned exhibitor, connection and scanned connection mappers, then strings and the two
        // event converters. The unassigned converter takes timezoneAdjustment before participants,
        // while the other two take participants first.
        NotificationMapper mapper = new NotificationMapper(eventCache,
                new MeetingActivityConverter(new MeetingDetailsGenerator(strings, userDetails), participants,
                        timezoneAdjustment, uiState, scheduleStatus),
                new ExhibitorMeetingUnassignedActivityConverter(
                        new ExhibitorMeetingUnassignedDetailsConverter(strings, userDetails), timezoneAdjustment,
                        participants, uiState, scheduleStatus),
                new ExhibitorMeetingAssignedActivityConverter(
                        new ExhibitorMeetingAssignedDetailsConverter(strings, userDetails), participants,
                        timezoneAdjustment, uiState, scheduleStatus),
                new ConnectionActivityMapper(strings, new BaseRequestDataConverter(), requesterConverter),
                new ScannedConnectionActivityMapper(strings,
                        new PersonNotificationMapper(new BasicPersonInfoConverter(), new PeopleConverter()),
                        new PersonConverter(), personDataConverter),
                strings, new EventBasicInfoToEventConverter(), basicEventDataConverter);
        // Resources are read from the application context, so they follow the app's configuration
        // rather than any one activity's.
        return new NotificationsViewModel(baseDependencies, context.getResources(), notifications, mapper,
                new RequestConverter(), new MeetingRequestConverter(), requesterConverter, meetings, ratedSessions);
    }

    /**
     * All three dependencies are injected as they are.
     */
    @Provides
    @IntoMap
    @ClassKey(LanguageViewModel.class)
    @HiltViewModelMap
    static ViewModel languageViewModel(CoreDependencies baseDependencies, LocaleMapper locale, StringResourceProvider strings) {
        return new LanguageViewModel(baseDependencies, locale, strings);
    }
}
