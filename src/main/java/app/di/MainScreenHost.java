package app.di;

import bindings.ScreenBindings;
import factories.ComponentViewModelFactory;
import factories.ModuleKeys;
import managers.FragmentComponentManager;
import components.HasComponent;

/**
 * This class has no body, so a concrete subclass must implement every abstract method of all the
 * interfaces listed. Methods with the same signature in different interfaces share one
 * implementation. If they differ only in return type, or if two default methods clash without an
 * override, the class will not compile. Adding an interface here adds its abstract methods to
 * every concrete subclass.
 */
public abstract class MainScreenHost implements
        com.dravono.apps.android.ui.conversation.list.ConversationListScreen,
        com.dravono.apps.android.ui.main.MainActivityInjector,
        com.dravono.apps.android.ui.main.SessionExpiredInjector,
        com.dravono.apps.android.ui.main.menu.MenuHandlerHolder,
        com.dravono.apps.android.ui.main.termsandconditions.TermsScreen,
        com.dravono.apps.android.ui.splash.SplashScreen,
        com.dravono.apps.core.ui.web.web.WebScreen,
        com.dravono.apps.feature.chat.chatroom.ChatRoomScreen,
        com.dravono.apps.feature.chat.chatroom.live.LiveChatScreen,
        com.dravono.apps.feature.chat.video.VideoActivityInjector,
        com.dravono.apps.feature.community.event.details.EventAccessDeniedInjector,
        com.dravono.apps.feature.community.event.details.pagebuilder.PageDetailsProvider,
        com.dravono.apps.feature.contacts.ContactsActivityInjector,
        com.dravono.apps.feature.bravano.BravanoScreen,
        com.dravono.apps.feature.items.details.ItemDetailsScreen,
        com.dravono.apps.feature.items.list.ItemListScreen,
        com.dravono.apps.feature.login.LoginWebViewActivityInjector,
        com.dravono.apps.feature.login.RegistrationWebViewActivityInjector,
        com.dravono.apps.feature.login.welcome.WelcomeActivityInjector,
        com.dravono.apps.feature.meetings.MeetingsScreen,
        com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsActivityComponent,
        com.dravono.apps.feature.briledor.BrileDorScreen,
        com.dravono.apps.feature.briledor.VisitsListScreen,
        com.dravono.apps.feature.briledor.bookmarked.BookmarksActivityInjector,
        com.dravono.apps.feature.briledor.meet.BookMeetingActivityInjector,
        com.dravono.apps.feature.briledor.schedule.community.CommunityScheduleInjector,
        com.dravono.apps.feature.briledor.schedule.event.EventScheduleInjector,
        com.dravono.apps.feature.people.PeopleScreen,
        com.dravono.apps.feature.people.connection.ConnectionRequestActivityInjector,
        com.dravono.apps.feature.people.edit.EditPersonScreen,
        com.dravono.apps.feature.people.list.PeopleListScreen,
        com.dravono.apps.feature.qualifiers.QualificationInjector,
        com.dravono.apps.feature.scan.base.ScanScreen,
        com.dravono.apps.feature.scan.offline.details.OfflineScansActivityInjector,
        com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationActivityInjector,
        com.dravono.apps.feature.sessions.details.SessionDetailsScreen,
        com.dravono.apps.feature.sessions.list.ProgramListActivityInjector,
        com.dravono.apps.legacy.phone.PhoneScreen,
        com.dravono.apps.maps.SlotsRepository,
        com.dravono.apps.maps.lannelio.LanneLioMapInjectable,
        ScreenBindings,
        ComponentViewModelFactory.Key,
        ModuleKeys,
        FragmentComponentManager.Entry,
        HasComponent {
    // empty
}
