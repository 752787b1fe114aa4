/*
 * Defines the activity-level dependency graph. Its bindings come from the listed modules, Hilt's
 * activity and view-model wrapper modules, the ViewModelKeys modules and SessionsScreenModule,
 * plus whatever its parent provides; @ActivityScoped bindings get one instance per component
 * instance. Builder extends ActivityComponentBuilder, the generic type Hilt uses to create
 * activity components. The implemented entry points hand out the fragment and view builders
 * through the generic builder types bound in the nested module, which makes ComponentBinder the
 * fragment-level graph beneath each activity component built here.
 */
package app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This class has no body, so a concrete subclass must implement every abstract method of all the
 * interfaces listed. Methods with the same signature in different interfaces share one
 * implementation. If they differ only in return type, or if two default methods clash without an
 * override, the class will not compile. Adding an interface here adds its abstract methods to
 * every concrete subclass.
 *
 * <p>It is the activity component: Dagger's processor writes the concrete subclass.
 */
@ActivityScoped
@Subcomponent(modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        ViewModelKeys.class,
        MapsViewModelKeys.class,
        MainShellViewModelKeys.class,
        CommunityViewModelKeys.class,
        LoginViewModelKeys.class,
        SessionsViewModelKeys.class,
        SessionsScreenModule.class,
        PeopleViewModelKeys.class,
        BrileDorViewModelKeys.class,
        PersonRepoViewModelKeys.class,
        NotificationsViewModelKeys.class,
        ExhibitorViewModelKeys.class,
        ProductsViewModelKeys.class,
        ChatListViewModelKeys.class,
        ScanViewModelKeys.class,
        MainScreenHost.Subcomponents.class,
})
public abstract class MainScreenHost implements
        ActivityComponent,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        com.dravono.apps.android.ui.main.MainActivityInjector,
        com.dravono.apps.android.ui.main.SessionExpiredInjector,
        com.dravono.apps.android.ui.splash.SplashScreen,
        com.dravono.apps.android.ui.main.termsandconditions.TermsScreen,
        com.dravono.apps.core.ui.web.web.WebScreen,
        com.dravono.apps.feature.login.welcome.WelcomeActivityInjector,
        com.dravono.apps.feature.sessions.details.SessionDetailsScreen,
        com.dravono.apps.feature.community.event.details.pagebuilder.PageDetailsProvider,
        com.dravono.apps.feature.sessions.list.ProgramListActivityInjector,
        com.dravono.apps.feature.people.PeopleScreen,
        com.dravono.apps.feature.people.list.PeopleListScreen,
        com.dravono.apps.feature.items.list.ItemListScreen,
        com.dravono.apps.feature.scan.base.ScanScreen,
        com.dravono.apps.feature.contacts.ContactsActivityInjector,
        com.dravono.apps.feature.people.connection.ConnectionRequestActivityInjector,
        com.dravono.apps.feature.chat.chatroom.ChatRoomScreen,
        com.dravono.apps.feature.chat.video.VideoActivityInjector,
        com.dravono.apps.feature.qualifiers.QualificationInjector,
        com.dravono.apps.feature.meetings.MeetingsScreen,
        com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsActivityComponent,
        com.dravono.apps.feature.briledor.schedule.community.CommunityScheduleInjector,
        com.dravono.apps.feature.briledor.schedule.event.EventScheduleInjector,
        com.dravono.apps.android.ui.conversation.list.ConversationListScreen,
        com.dravono.apps.feature.briledor.meet.BookMeetingActivityInjector,
        com.dravono.apps.feature.bravano.BravanoScreen,
        com.dravono.apps.feature.briledor.BrileDorScreen,
        com.dravono.apps.feature.briledor.VisitsListScreen,
        com.dravono.apps.feature.briledor.bookmarked.BookmarksActivityInjector,
        com.dravono.apps.feature.community.event.details.EventAccessDeniedInjector,
        com.dravono.apps.maps.lannelio.LanneLioMapInjectable,
        com.dravono.apps.feature.login.LoginWebViewActivityInjector,
        com.dravono.apps.legacy.phone.PhoneScreen,
        com.dravono.apps.feature.login.RegistrationWebViewActivityInjector,
        com.dravono.apps.feature.people.edit.EditPersonScreen,
        com.dravono.apps.feature.scan.offline.details.OfflineScansActivityInjector,
        com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationActivityInjector,
        com.dravono.apps.maps.MapScreen,
        GeneratedComponent {
    // empty

    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }

    // Children see every binding of this component, including @ActivityScoped ones, but not the
    // reverse; dropping a child from this list while an entry point still asks for its builder
    // leaves that builder unbound and the Dagger build fails.
    @Module(subcomponents = {ComponentBinder.class, ViewComponent.class})
    abstract static class Subcomponents {
        // FragmentComponentManager.FragmentComponentBuilderEntryPoint, implemented above, exposes
        // a FragmentComponentBuilder; this @Binds answers with ComponentBinder.Builder, which
        // extends that type, so each fragment component Hilt builds under this activity component
        // is a ComponentBinder.
        @Binds
        abstract FragmentComponentBuilder fragment(ComponentBinder.Builder builder);

        // Same arrangement for ViewComponentManager.ViewComponentBuilderEntryPoint:
        // ViewComponent.Builder stands in for ViewComponentBuilder. ComponentBinder repeats the
        // pattern one level down for ViewWithFragmentComponent.
        @Binds
        abstract ViewComponentBuilder view(ViewComponent.Builder builder);
    }
}
