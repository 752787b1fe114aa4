/*
 * Dagger module that builds the shell's long-lived services around one real-time socket. RtmSocket
 * feeds both the authorization service and RtmConnection. That connection, together with the
 * app-wide main-thread scope, backs five watch repositories, one per WatchableElement kind, each
 * exposed through its actions interface. The community and event context observers pair the
 * selection stores with those actions on the main dispatcher. The remaining providers assemble the
 * event-view action converters, analytics and the in-app notification chain.
 */
package app.di;

import com.dravono.apps.android.ui.observer.RtmCommunityContextObserver;
import com.dravono.apps.android.ui.observer.RtmEventContextObserver;
import com.dravono.apps.core.data.CommunitySelectionStore;
import com.dravono.apps.core.data.IdProvider;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.graphql.AccessTokenProvider;
import com.dravono.apps.core.data.repository.OptionalStringProvider;
import com.dravono.apps.socket.repositories.CommunityWatchSocketRepository;
import com.dravono.apps.socket.repositories.EventWatchSocketRepository;
import com.dravono.apps.socket.repositories.ExhibitorWatchSocketRepository;
import com.dravono.apps.socket.repositories.PlanningWatchSocketRepository;
import com.dravono.apps.socket.repositories.StreamWatchSocketRepository;
import com.dravono.apps.socket.service.AuthorizationRtmService;
import com.dravono.apps.socket.service.AuthorizationRtmServiceImpl;
import com.dravono.apps.socket.service.RtmConnection;
import com.dravono.apps.socket.service.RtmSocket;

import com.dravono.apps.feature.community.event.details.EventUniversalLinkResolver;
import com.dravono.apps.feature.community.event.details.EventViewActionMapper;
import com.dravono.apps.feature.community.event.details.ViewShowTracker;
import com.dravono.apps.android.notification.InAppNotificationManager;
import com.dravono.apps.android.notification.VideoNotificationCreator;
import com.dravono.apps.android.ui.main.menu.MenuItemMapper;
import com.dravono.apps.core.data.ChatsRepositoryImpl;
import com.dravono.apps.core.ui.base.NotificationNavigator;
import com.dravono.apps.core.ui.base.NotificationPresenter;
import com.dravono.apps.android.ui.main.menu.SideMenuHeaderMapper;

import java.util.Optional;
import java.util.UUID;

import javax.inject.Singleton;

import analytics.Analytics;
import app.badge.BadgeViewDataConverter;
import appconfig.AppConfig;
import app.content.api.CommunityActions;
import app.deeplink.DeepLinkRouter;
import app.event.redirect.EventViewActionConverter;
import app.event.redirect.FeedLinkGenerator;
import app.event.redirect.LoadedViewFinder;
import app.event.redirect.MapEventViewConverter;
import app.event.redirect.MapViewConverter;
import app.event.redirect.MyVisitConverter;
import app.event.redirect.RedirectEventDetailsConverter;
import app.event.redirect.RedirectionActionMapper;
import app.event.redirect.RedirectionConverter;
import app.event.redirect.ViewActionConverter;
import app.map.MapDataConverter;
import app.notification.NotificationDisplayer;
import app.presentation.IntentFactory;
import appstate.AppStateManager;
import app.presentation.ViewColorResolver;
import app.theme.AppColoringManager;
import app.content.api.EventActions;
import app.content.api.ExhibitorActions;
import app.content.api.PlanningActions;
import app.content.api.StreamActions;
import app.socket.message.RequestTypeRegistry;
import app.socket.message.ResponseTypeRegistry;
import app.socket.message.WatchableElement;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import ui.date.format.AdjustingDateFormatterFactory;
import watch.CyclicWatchRepository;

/**
 * The main shell's singletons: the app-wide coroutine scope, the selected event as the drawer reads
 * it, and the real-time socket with the watches of the selected community and event and of
 * followed exhibitors, plannings and streams.
 */
@Module
public abstract class MainShellModule {

    /**
     * No new object: readers of OptionalStringProvider get the SelectedEventRepository binding
     * itself.
     */
    @Binds
    abstract OptionalStringProvider selectedEventProvider(SelectedEventRepository repository);

    /**
     * MainScope is backed by a SupervisorJob on Dispatchers.Main, so a failing child coroutine
     * does not cancel its siblings. As a singleton, it is the one scope shared by the five watch
     * repositories and InAppNotificationManager.
     */
    @Provides
    @Singleton
    static CoroutineScope appScope() {
        return CoroutineScopeKt.MainScope();
    }

    /**
     * Unscoped, but the lambda makes a new random UUID string on every call, so callers holding
     * the same provider still get distinct ids.
     */
    @Provides
    static IdProvider uuidProvider() {
        return () -> UUID.randomUUID().toString();
    }

    /**
     * Singleton, so the socket is shared. It gets a plain OkHttpClient of its own plus new request
     * and response type registries.
     */
    @Provides
    @Singleton
    static RtmSocket rtmSocket() {
        return new RtmSocket(new OkHttpClient(), new RequestTypeRegistry(), new ResponseTypeRegistry());
    }

    /**
     * Shares the one RtmSocket and the UUID provider with RtmConnection below.
     */
    @Provides
    @Singleton
    static AuthorizationRtmService authorizationRtmService(RtmSocket socket, IdProvider uuids) {
        return new AuthorizationRtmServiceImpl(socket, uuids);
    }

    /**
     * The token provider is optional. When no AccessTokenProvider binding exists, the fallback
     * lambda gives RtmConnection a provider whose token is null.
     */
    @Provides
    @Singleton
    static RtmConnection rtmConnection(RtmSocket socket, AuthorizationRtmService authorization,
                                       Optional<AccessTokenProvider> tokens, IdProvider uuids) {
        return new RtmConnection(socket, authorization, tokens.orElse(() -> null), uuids);
    }

    /**
     * Each of the five action providers wraps a CyclicWatchRepository typed to its own
     * WatchableElement kind, all on the one connection and the app scope.
     */
    @Provides
    @Singleton
    static CommunityActions communityActions(RtmConnection connection, CoroutineScope scope) {
        return new CommunityWatchSocketRepository(new CyclicWatchRepository<WatchableElement.Community>(connection, scope));
    }

    @Provides
    @Singleton
    static EventActions eventActions(RtmConnection connection, CoroutineScope scope) {
        return new EventWatchSocketRepository(new CyclicWatchRepository<WatchableElement.Event>(connection, scope));
    }

    @Provides
    @Singleton
    static ExhibitorActions exhibitorActions(RtmConnection connection, CoroutineScope scope) {
        return new ExhibitorWatchSocketRepository(new CyclicWatchRepository<WatchableElement.Exhibitor>(connection, scope));
    }

    @Provides
    @Singleton
    static PlanningActions planningActions(RtmConnection connection, CoroutineScope scope) {
        return new PlanningWatchSocketRepository(new CyclicWatchRepository<WatchableElement.Planning>(connection, scope));
    }

    @Provides
    @Singleton
    static StreamActions streamActions(RtmConnection connection, CoroutineScope scope) {
        return new StreamWatchSocketRepository(new CyclicWatchRepository<WatchableElement.Stream>(connection, scope));
    }

    /**
     * Runs on the main dispatcher and pairs the community selection store with the singleton
     * CommunityActions above.
     */
    @Provides
    @Singleton
    static RtmCommunityContextObserver communityContextObserver(CommunitySelectionStore store, CommunityActions actions) {
        return new RtmCommunityContextObserver(store, actions, Dispatchers.getMain());
    }

    /**
     * Same pattern for events: SelectedEventRepository and the singleton EventActions, on the main
     * dispatcher.
     */
    @Provides
    @Singleton
    static RtmEventContextObserver eventContextObserver(SelectedEventRepository repository, EventActions actions) {
        return new RtmEventContextObserver(repository, actions, Dispatchers.getMain());
    }

    /**
     * One Analytics instance. ViewShowTracker below is unscoped, so each tracker is new, but all
     * of them receive this same instance.
     */
    @Provides
    @Singleton
    static Analytics analytics() {
        return new Analytics();
    }

    @Provides
    static ViewShowTracker viewShowTracker(Analytics analytics) {
        return new ViewShowTracker(analytics);
    }

    @Provides
    static MenuItemMapper menuItemMapper() {
        return new MenuItemMapper();
    }

    @Provides
    static SideMenuHeaderMapper sideMenuHeaderMapper(AdjustingDateFormatterFactory formatters) {
        return new SideMenuHeaderMapper(formatters);
    }

    /**
     * One ViewColorResolver is given both to EventViewActionConverter and to its
     * MapEventViewConverter, so both resolve colors through the same instance.
     */
    @Provides
    static EventViewActionConverter eventViewActionConverter(AppColoringManager coloringManager, AppConfig appConfig) {
        ViewColorResolver colors = new ViewColorResolver(coloringManager);
        return new EventViewActionConverter(new FeedLinkGenerator(appConfig), new BadgeViewDataConverter(),
                colors, new RedirectEventDetailsConverter(), new MapEventViewConverter(new MapDataConverter(), colors));
    }

    /** A view's action, or where a web view's link leads in the app (EventUniversalLinkResolver). */
    @Provides
    static EventViewActionMapper eventViewActionMapper(EventViewActionConverter converter, DeepLinkRouter router,
                                                       AppColoringManager coloringManager) {
        // These colors and this MapEventViewConverter are new objects, separate from those inside
        // the injected converter. The injected converter is used twice: inside ViewActionConverter
        // and directly by the mapper.
        ViewColorResolver colors = new ViewColorResolver(coloringManager);
        RedirectionConverter redirections = new RedirectionConverter(
                new ViewActionConverter(new LoadedViewFinder(), converter, new RedirectionActionMapper(), coloringManager),
                new MyVisitConverter(colors),
                new MapViewConverter(new MapEventViewConverter(new MapDataConverter(), colors)));
        return new EventViewActionMapper(converter, new EventUniversalLinkResolver(router, redirections));
    }

    /** The in-app banner over the activity in front: incoming video calls and pushes. */
    @Provides
    @Singleton
    static NotificationPresenter notificationPresenter(AppColoringManager coloringManager, IntentFactory intents,
                                                       AppConfig appConfig) {
        // Singleton: one presenter, whose displayer holds a NotificationNavigator built from the
        // injected IntentFactory and AppConfig.
        return new NotificationPresenter(coloringManager, new NotificationDisplayer(new NotificationNavigator(intents, appConfig)));
    }

    /** Shows a banner for each new video call to the user; it watches from its creation on. */
    @Provides
    @Singleton
    static InAppNotificationManager inAppNotificationManager(ChatsRepositoryImpl chats, AppStateManager appState,
                                                             NotificationPresenter presenter, CoroutineScope scope) {
        // Gets the app-wide singleton scope and the main dispatcher, plus a new
        // VideoNotificationCreator. Being a singleton, one manager serves the whole app.
        return new InAppNotificationManager(chats, appState, presenter, new VideoNotificationCreator(), scope,
                Dispatchers.getMain());
    }
}
