/*
 * Wires the session data layer in Dagger: one socket-backed dates repository exposed under five
 * flow-source interfaces, one Apollo session client shared by the session and search repositories,
 * and the converter trees those repositories and the session page mapper need. Most converters are
 * built inline with new, so only method parameters come from the graph and everything else belongs
 * to the object being built. The @Singleton methods cover the two stores, the dates repository,
 * the client, the session repository and the advert cache; every other @Provides method gives a
 * new instance per injection.
 */
package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.RatedSessionRepository;
import com.dravono.apps.core.data.RatedSessionSource;
import com.dravono.apps.core.data.SessionBookmarkRepository;
import com.dravono.apps.core.data.SessionBookmarkStore;
import com.dravono.apps.core.data.graphql.CursorDataToPaginationInputConverter;
import com.dravono.apps.core.data.graphql.core.SessionApolloClient;
import com.dravono.apps.core.data.repository.SearchRepository;
import com.dravono.apps.core.data.repository.SessionListRepository;

import javax.inject.Provider;
import analytics.Analytics;
import app.advert.BannerAdvertAnalytics;
import app.advert.BannerAdvertFilter;
import app.advert.BannerAdvertManager;
import app.advert.InMemoryViewedAdvertStore;
import com.dravono.apps.feature.sessions.list.BannerAdvertCache;
import app.community.display.DisplayModeColorResolver;
import app.presentation.ViewColorResolver;
import app.community.display.ViewDataMapper;
import app.customfields.CustomFieldsSectionGenerator;
import app.customfields.CustomFieldsWithoutSectionGenerator;
import app.people.converter.BasicPersonInfoConverter;
import app.program.list.SeatAvailabilityFactory;
import app.sessions.details.AttendeesSectionGenerator;
import app.sessions.details.BravanoSectionGenerator;
import app.sessions.details.DocumentsSectionGenerator;
import app.sessions.details.EventViewsSectionGenerator;
import app.sessions.details.InfoSectionGenerator;
import app.sessions.details.LinkedProgramSectionGenerator;
import app.sessions.details.RatingSectionGenerator;
import app.sessions.details.SessionDetailsMapper;
import app.sessions.details.SessionDetailsSectionsMapper;
import app.sessions.details.SimilarSessionsSectionGenerator;
import app.sessions.details.SpeakerSectionGenerator;
import app.sessions.details.VideoBannerMapper;
import app.theme.AppColoringManager;
import button.SessionButtonResolver;
import exhibitor.ExhibitorMapper;
import fields.convert.FieldDisplayConverter;
import fields.convert.MediaValueConverter;
import fields.convert.NullableFieldConverter;
import app.content.api.OnDemandFlowSource;
import app.content.api.PreRecordedFlowSource;
import app.content.api.RoundTableFlowSource;
import app.content.api.SessionFlowSource;
import app.content.api.StreamFlowSource;
import app.planning.tracking.RtmRouter;
import com.dravono.apps.core.data.IdProvider;
import com.dravono.apps.socket.repositories.DatesSubscriptionSocketRepository;
import com.dravono.apps.socket.service.RtmConnection;
import com.dravono.apps.socket.service.RtmSocket;
import app.program.list.ProgramFormatMapper;
import app.program.list.SeatAvailabilityFactory;
import app.program.list.SessionDomainToUiDataConverter;
import app.sessions.details.ListWithGroupHeadersGenerator;
import appstate.AppStateManager;
import categorytags.CategoryTagMapper;
import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.SessionStore;
import com.dravono.apps.core.data.repository.EventRepository;
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase;
import javax.inject.Singleton;

import app.event.ExhibitorConverter;
import app.mapper.PaginationDataConverter;
import app.meeting.UserAgendaConflictsConverter;
import app.meeting.UserAgendaConflictsDataConverter;
import app.user.ChannelSimpleDataConverter;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatsRepositoryImpl;
import com.dravono.apps.core.data.EventCache;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.repository.SessionRepository;
import com.dravono.apps.core.data.repository.SessionRepositoryImpl;
import kotlinx.coroutines.Dispatchers;
import mm.BasicInfoConverter;
import mm.SessionListInfoConverter;
import mm.SessionQueryConverter;

import app.event.AdvertisementConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import pl.EventFilterGenerator;
import session.SessionDetailsConverter;
import session.SessionListConverter;
import session.SessionListCursorConverter;

/** The sessions' data layer: the session operations, the agenda's lists, the bookmark and rating stores. */
@Module
public abstract class SessionsModule {

    /**
     * Binding only, no new instance: requesting SessionBookmarkStore yields the singleton from
     * sessionBookmarkRepository, so users of the store and of the repository share one object.
     */
    @Binds
    abstract SessionBookmarkStore sessionBookmarkStore(SessionBookmarkRepository repository);

    @Provides
    @Singleton
    static SessionBookmarkRepository sessionBookmarkRepository() {
        return new SessionBookmarkRepository();
    }

    /**
     * Only the RatedSessionSource type is bound, so a request for RatedSessionRepository itself is
     * not served here. Being a singleton, SessionRepositoryImpl and ProgramViewModel both receive
     * this same instance.
     */
    @Provides
    @Singleton
    static RatedSessionSource ratedSessionSource() {
        return new RatedSessionRepository();
    }

    // The dates of sessions, round tables and streams, from the real-time socket.
    @Provides
    @Singleton
    static DatesSubscriptionSocketRepository datesSubscriptions(RtmConnection connection, RtmSocket socket, IdProvider ids) {
        // Singleton, so the five @Binds below and RtmRouter all resolve to this one repository and
        // share its connection and socket.
        return new DatesSubscriptionSocketRepository(connection, socket, ids);
    }

    /**
     * Each of these five bindings casts the same singleton to another interface; a new source type
     * needs the repository to implement it, or Dagger rejects the graph at compile time.
     */
    @Binds
    abstract SessionFlowSource sessionFlowSource(DatesSubscriptionSocketRepository repository);

    @Binds
    abstract RoundTableFlowSource roundTableFlowSource(DatesSubscriptionSocketRepository repository);

    @Binds
    abstract StreamFlowSource streamFlowSource(DatesSubscriptionSocketRepository repository);

    @Binds
    abstract OnDemandFlowSource onDemandFlowSource(DatesSubscriptionSocketRepository repository);

    @Binds
    abstract PreRecordedFlowSource preRecordedFlowSource(DatesSubscriptionSocketRepository repository);

    /**
     * Unscoped, so each injection builds a new router, but its three sources are the one shared
     * dates repository seen through three interfaces.
     */
    @Provides
    static RtmRouter rtmRouter(StreamFlowSource live, OnDemandFlowSource onDemand, PreRecordedFlowSource preRecorded) {
        return new RtmRouter(live, onDemand, preRecorded);
    }

    /**
     * Unscoped: every injection point gets its own converter. Within sessionRepository a single
     * instance is passed to three consumers.
     */
    @Provides
    static SessionDetailsConverter sessionDetailsConverter() {
        return new SessionDetailsConverter();
    }

    @Provides
    @Singleton
    static SessionApolloClient sessionApolloClient(ApolloClient apolloClient) {
        // One Apollo wrapper per component. Its EventFilterGenerator is separate from the one
        // SessionRepositoryImpl receives below.
        return new SessionApolloClient(apolloClient, new EventFilterGenerator());
    }

    /**
     * The Provider parameters defer building AccessRepository and ChatsRepositoryImpl until the
     * repository calls get(), so neither is created just because this one is.
     */
    @Provides
    @Singleton
    static SessionRepository sessionRepository(SessionApolloClient client, SessionDetailsConverter sessionDetailsConverter,
            Provider<AccessRepository> accessRepository, Provider<ChatsRepositoryImpl> chatsRepository,
            SelectedEventRepository selectedEventRepository, EventCache eventCache, RatedSessionSource ratedSessionSource) {
        // The same sessionDetailsConverter reaches the agenda-conflicts converter, the query
        // converter and the repository itself. The meeting mapper comes from a direct static call
        // to BrileDorModule, so it is not taken from the graph and has no scope. The repository is
        // given Dispatchers.IO.
        return new SessionRepositoryImpl(
                client,
                new UserAgendaConflictsDataConverter(new UserAgendaConflictsConverter(BrileDorModule.meetingDataMapper(), sessionDetailsConverter)),
                new SessionQueryConverter(sessionDetailsConverter),
                accessRepository,
                chatsRepository,
                new ChannelSimpleDataConverter(),
                new BasicInfoConverter(),
                new PaginationDataConverter(),
                sessionDetailsConverter,
                new ExhibitorConverter(),
                new AdvertisementConverter(),
                selectedEventRepository,
                eventCache,
                new SessionListInfoConverter(),
                new EventFilterGenerator(),
                ratedSessionSource,
                Dispatchers.getIO());
    }

    @Provides
    static BookmarkProgramUseCase bookmarkProgramUseCase(AppStateManager appStateManager, SessionStore sessionStore,
            SessionRepository sessionRepository, EventRepository eventRepository, SessionBookmarkStore sessionBookmarkStore) {
        // Unscoped; each use case gets a fresh SeatAvailabilityFactory, while its bookmark store
        // is the shared SessionBookmarkRepository singleton.
        return new BookmarkProgramUseCase(appStateManager, sessionStore, sessionRepository, eventRepository,
                new SeatAvailabilityFactory(), sessionBookmarkStore);
    }

    // A session's page as its cards, in their order.
    @Provides
    static SessionDetailsSectionsMapper sessionDetailsSectionsMapper(DateProvider dateProvider, AppColoringManager coloringManager,
            StringResourceProvider stringResourceProvider, ListWithGroupHeadersGenerator groupHeaders,
            SessionDomainToUiDataConverter sessionConverter) {
        // One person converter serves both the speaker and the attendee sections.
        BasicPersonInfoConverter people = new BasicPersonInfoConverter();
        // Nests media, display and null handling. The same instance backs the info section's
        // section-less custom fields and the sectioned custom fields at the end.
        NullableFieldConverter fieldConverter = new NullableFieldConverter(new FieldDisplayConverter(new MediaValueConverter()));
        // Unscoped, so each injection rebuilds the whole generator tree; only the five parameters
        // come from the graph. The injected row converter is shared by the linked-program and
        // similar-sessions sections, and view colours are resolved through the injected coloring
        // manager.
        return new SessionDetailsSectionsMapper(
                new VideoBannerMapper(),
                new SessionDetailsMapper(new SessionButtonResolver(dateProvider), new CategoryTagMapper(), new SeatAvailabilityFactory()),
                new RatingSectionGenerator(dateProvider),
                new EventViewsSectionGenerator(new ViewDataMapper(new DisplayModeColorResolver(new ViewColorResolver(coloringManager)))),
                new InfoSectionGenerator(new CustomFieldsWithoutSectionGenerator(fieldConverter)),
                new BravanoSectionGenerator(new ExhibitorMapper()),
                new LinkedProgramSectionGenerator(groupHeaders, sessionConverter),
                new SpeakerSectionGenerator(stringResourceProvider, people),
                new DocumentsSectionGenerator(),
                new AttendeesSectionGenerator(people),
                new SimilarSessionsSectionGenerator(sessionConverter),
                new CustomFieldsSectionGenerator(fieldConverter));
    }

    // A session as a list's row.
    @Provides
    static SessionDomainToUiDataConverter sessionDomainToUiDataConverter() {
        // Constructs its own DateProvider with new instead of taking one from the graph. The other
        // three helpers also belong only to this converter.
        return new SessionDomainToUiDataConverter(new CategoryTagMapper(), new ProgramFormatMapper(),
                new SeatAvailabilityFactory(), new DateProvider());
    }

    /**
     * Unscoped; the session page's linked-program section receives an instance.
     */
    @Provides
    static ListWithGroupHeadersGenerator listWithGroupHeadersGenerator(StringResourceProvider stringResourceProvider) {
        return new ListWithGroupHeadersGenerator(stringResourceProvider);
    }

    @Provides
    static SearchRepository searchRepository(SessionApolloClient client, SessionDetailsConverter sessionDetailsConverter) {
        // SessionListRepository is exposed only as SearchRepository. It shares the singleton
        // Apollo client with SessionRepositoryImpl, and its list converter gets the same details
        // converter instance the repository does.
        return new SessionListRepository(
                client,
                new CursorDataToPaginationInputConverter(),
                new SessionListConverter(sessionDetailsConverter, new AdvertisementConverter()),
                sessionDetailsConverter,
                new SessionListCursorConverter());
    }

    // The agenda's banner adverts: one manager per view and day, kept while the app runs.
    @Provides
    @Singleton
    static BannerAdvertCache bannerAdvertCache(Provider<BannerAdvertManager> managers) {
        // Holds the Provider, not a manager: bannerAdvertManager is unscoped, so every get() the
        // cache makes returns a new manager.
        return new BannerAdvertCache(managers);
    }

    @Provides
    static BannerAdvertManager bannerAdvertManager() {
        // Each manager has its own filter and in-memory viewed-advert store, so what one manager
        // records as viewed is not seen by another.
        return new BannerAdvertManager(new BannerAdvertFilter(new InMemoryViewedAdvertStore()));
    }

    @Provides
    static BannerAdvertAnalytics bannerAdvertAnalytics(Analytics analytics) {
        // Unscoped wrapper over the injected Analytics.
        return new BannerAdvertAnalytics(analytics);
    }
}
