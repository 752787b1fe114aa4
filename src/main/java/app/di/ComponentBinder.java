/*
 * Defines the fragment-level dependency graph. Its own bindings come only from the nested
 * Subcomponents module; everything else resolves through the parent, since MainScreenHost lists
 * ComponentBinder among its subcomponents and binds ComponentBinder.Builder as its
 * FragmentComponentBuilder. Each listed interface contributes its abstract methods to the
 * component, and @FragmentScoped bindings get one instance per ComponentBinder instance.
 * PeopleFragmentInjector, ExhibitorFragmentInjector and MeetingFragmentInjector each appear from
 * two packages; importing both of a pair would not compile, so fully qualified names keep them
 * apart.
 */
package app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This class has no body, so a concrete subclass must implement every abstract method of these
 * four interfaces.
 *
 * <p>It is the fragment component: Dagger's processor writes the concrete subclass.
 */
@FragmentScoped
@Subcomponent(modules = ComponentBinder.Subcomponents.class)
public abstract class ComponentBinder implements
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        FragmentComponent,
        com.dravono.apps.legacy.unboarding.PrimaryUnboardingComponent,
        com.dravono.apps.legacy.unboarding.SecondaryUnboardingComponent,
        app.briledor.export.ExportBrileDorFragmentInjector,
        com.dravono.apps.feature.community.badge.template.BadgeTemplateInjector,
        app.meetings.bottomsheets.BaseBottomSheet.Injector,
        com.dravono.apps.feature.community.details.CommunityDeepLinkInjector,
        com.dravono.apps.feature.community.details.CommunityInjector,
        com.dravono.apps.feature.community.list.CommunityListInjector,
        com.dravono.apps.android.ui.notification.NotificationsFragmentInjector,
        com.dravono.apps.android.ui.conversation.list.ConversationListInjector,
        com.dravono.apps.feature.community.event.list.EventListInjector,
        com.dravono.apps.feature.briledor.exhibitor.ExhibitorFragmentInjector,
        community.HomeTabComponent,
        com.dravono.apps.feature.briledor.meet.meeting.MeetingFragmentInjector,
        com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionsFragmentInjector,
        com.dravono.apps.feature.briledor.people.PeopleFragmentInjector,
        com.dravono.apps.feature.people.list.list.PeopleFragmentInjector,
        com.dravono.apps.feature.people.list.list.PeopleListFragmentInjector,
        com.dravono.apps.feature.people.list.list.OnlinePeopleListFragmentInjector,
        com.dravono.apps.feature.people.connection.ConnectionRequestFragmentInjector,
        com.dravono.apps.feature.briledor.product.ProductVisitsInjector,
        com.dravono.apps.legacy.unboarding.ProfileUnboardingComponent,
        com.dravono.apps.feature.briledor.schedule.ScheduleVisitsInjector,
        com.dravono.apps.feature.sessions.rate.SessionRateComponent,
        com.dravono.apps.feature.briledor.video.VideoInjector,
        com.dravono.apps.core.ui.web.web.WebViewFragmentInjector,
        com.dravono.apps.feature.login.welcome.WelcomeFragmentInjector,
        chatlist.ChatListFragmentComponent,
        com.dravono.apps.feature.chat.chatroom.ChatRoomFragmentInjector,
        com.dravono.apps.feature.bravano.details.ExhibitorFragmentInjector,
        com.dravono.apps.feature.bravano.list.BravanoListFragmentInjector,
        com.dravono.apps.feature.bravano.list.BravanoListPresenterInjector,
        com.dravono.apps.feature.bravano.linked.LinkedBravanoListFragmentInjector,
        com.dravono.apps.feature.bravano.members.ExhibitorMembersFragmentInjector,
        com.dravono.apps.feature.briledor.meet.BookMeetingFragmentInjector,
        com.dravono.apps.feature.briledor.meet.SelectPlaceFragmentInjector,
        com.dravono.apps.feature.briledor.meet.slotpicker.SlotPickerFragmentInjector,
        com.dravono.apps.feature.items.list.ProductListInjector,
        com.dravono.apps.feature.items.list.ProductsFragmentInjector,
        com.dravono.apps.feature.meetings.description.MeetingDescriptionFragmentComponent,
        com.dravono.apps.feature.meetings.MeetingFragmentInjector,
        com.dravono.apps.feature.briledor.meet.invitation.InvitationFragmentInjector,
        com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsInjector,
        com.dravono.apps.feature.people.person.PersonFragmentInjector,
        com.dravono.apps.feature.sessions.details.ProgramCarouselInjector,
        com.dravono.apps.feature.sessions.details.SessionDetailsInjector,
        com.dravono.apps.feature.scan.base.LocationClusterer,
        com.dravono.apps.feature.scan.qrcode.ScanFragmentInjector,
        com.dravono.apps.feature.scan.dialog.ScanErrorFragmentInjector,
        cardscan.CardScanFragmentInjector,
        com.dravono.apps.feature.sessions.list.ProgramFilterInjector,
        com.dravono.apps.feature.sessions.list.ProgramListFragmentInjector,
        com.dravono.apps.feature.people.connection.CommonConnectionsInjector,
        com.dravono.apps.feature.bravano.program.ExhibitorProgramFragmentInjector,
        com.dravono.apps.feature.bravano.products.ExhibitorProductsFragmentInjector,
        com.dravono.apps.feature.bravano.places.ExhibitorLocationListFragmentInjector,
        com.dravono.apps.android.ui.me.MeFragmentInjector,
        com.dravono.apps.android.ui.me.settings.SettingsFragmentInjector,
        com.dravono.apps.android.ui.notification.request.connection.ConnectionRequestsFragmentInjector,
        com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsFragmentInjector,
        language.LanguageFragmentComponent,
        com.dravono.apps.feature.community.event.details.EventInjector,
        com.dravono.apps.feature.community.event.details.EventDetailsInjector,
        com.dravono.apps.feature.sessions.linked.LinkedProgramListInjector,
        com.dravono.apps.feature.sessions.details.ProgramLinkedBravanoInjector,
        com.dravono.apps.feature.contacts.ContactsFragmentInjector,
        com.dravono.apps.feature.sessions.details.speakers.ProgramSpeakersInjector,
        com.dravono.apps.feature.sessions.details.attendees.ProgramAttendeesInjector,
        com.dravono.apps.feature.sessions.playlist.ProgramPlaylistComponent,
        com.dravono.apps.feature.people.edit.fragment.ExtraEditFragmentInjector,
        com.dravono.apps.feature.people.edit.fragment.PhoneEditFragmentInjector,
        com.dravono.apps.feature.people.edit.fragment.ProfileEditFragmentInjector,
        com.dravono.apps.feature.people.edit.fragment.EmailEditFragmentInjector,
        com.dravono.apps.feature.people.edit.fragment.LinksEditFragmentInjector,
        com.dravono.apps.feature.chat.form.FormFragmentInjector,
        com.dravono.apps.feature.chat.chatroom.live.LiveChatRoomFragmentInjector,
        com.dravono.apps.feature.sessions.details.LiveDiscussionInjector,
        prisario.PrisaRioComponent,
        com.dravono.apps.feature.scan.offline.details.ScansCarouselFragmentInjector,
        com.dravono.apps.feature.scan.offline.details.OfflineDetailsFragmentInjector,
        com.dravono.apps.feature.chat.video.VideoFragmentInjector,
        app.directions.DirectionsPickerFragmentInjector,
        com.dravono.apps.feature.scan.card.edit.OcrFragmentInjector,
        GeneratedComponent {
    // empty

    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }

    // Installing ViewWithFragmentComponent as a subcomponent makes it a child of this fragment
    // component, so a graph built from it sees the fragment's bindings and, through this
    // component's own parent, the activity's as well. The Subcomponents module named in the
    // @Subcomponent annotation above is the only module listed there, so any binding added to the
    // fragment level belongs in that list or in a module it names.
    @Module(subcomponents = ViewWithFragmentComponent.class)
    abstract static class Subcomponents {
        @Binds
        abstract ViewWithFragmentComponentBuilder view(ViewWithFragmentComponent.Builder builder);
    }
}
