/*
 * Dagger module that opens the app's two Room databases, exposes AppDatabase's DAOs, and assembles
 * the event repositories on top of the injected Apollo client. AppDatabase, NonPurgeableDatabase,
 * DatabaseFacade, UtilityRepository, EventRepositoryImpl and EventsRepository are singletons. The
 * DAO getters and EventConverter are unscoped, so they run again on each injection. One
 * EventRepositoryImpl object serves both its own type and SlotFlowSource. EventsRepository
 * receives that object and also answers every request for EventRepository.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.EventCache;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.db.DatabaseFacade;
import com.dravono.apps.core.data.db.room.AppDatabase;
import com.dravono.apps.core.data.db.room.NonPurgeableDatabase;
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDao;
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.core.CoreEventApiClient;
import com.dravono.apps.core.data.repository.EventRepository;
import com.dravono.apps.core.data.repository.EventRepositoryImpl;
import com.dravono.apps.core.data.repository.SlotFlowSource;
import com.apollographql.apollo.ApolloClient;

import javax.inject.Singleton;

import app.event.AdvertisementConverter;
import app.event.BasicEventDataConverter;
import app.event.EventConverter;
import app.event.EventTypeMapper;
import app.event.LocationConverter;
import app.event.RegistrationSettingsConverter;
import app.event.ThemeDataConverter;
import app.event.dao.EventBasicInfoToEventConverter;
import app.event.dao.EventQueryToEventConverter;
import app.event.registration.RegistrationTypeMapper;
import app.mapper.AddressConverter;
import app.wellalix.ExhibitorMemberDataMapper;
import app.wellalix.FieldDefinitionMapper;
import app.wellalix.WellaLixFormsSyncer;
import banner.BannerConverter;
import dao.MyVisitTabConverter;
import event.PositioningProvidersDataConverter;
import eventview.BadgeDomainDataConverter;
import eventview.BaseViewDataConverter;
import eventview.EventViewDomainDataConverter;
import eventview.EventViewsLayoutConverter;
import eventview.MapEventDataConverter;
import eventview.MapProviderDataConverter;
import eventview.RedirectEventDataConverter;
import eventview.SessionDisplayModeConverter;
import qualification.EventExhibitorQualificationDataConverter;
import scheduler.SchedulerProvider;
import sponsor.SponsorCategoryDataConverter;
import userterms.UserTermsDataConverter;
import userterms.UserTermsResponseDataConverter;
import app.event.EventStatsDetailsConverter;
import app.event.EventWithCommunitiesConverter;
import app.event.dao.EventDao;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import kk.ContactInfoDao;
import kotlinx.coroutines.Dispatchers;
import ok.EventInfoDataSource;

/**
 * The shared data layer: the two Room databases (their generated implementations are found by
 * Room under the "_Impl" name), the DAOs that AppDatabase declares, the database facade, and the
 * events' data.
 */
@Module
public abstract class DataModule {

    /**
     * Singleton, so one Room instance backs every DAO provider below. The string is the database
     * file name on the device, so renaming it makes Room open a different, new file instead of the
     * existing one.
     */
    @Provides
    @Singleton
    static AppDatabase appDatabase(@ApplicationContext Context context) {
        // build() does not open the file yet: Room opens it on the first access to the database.
        return Room.databaseBuilder(context, AppDatabase.class, "app-database").build();
    }

    // Scans and users outlive a logout (AppDatabase.clear), so they live in a database of their own.
    @Provides
    @Singleton
    static NonPurgeableDatabase nonPurgeableDatabase(@ApplicationContext Context context) {
        // The two names must stay distinct. With the same name, both builders would point at one
        // file that holds two different schemas.
        return Room.databaseBuilder(context, NonPurgeableDatabase.class, "non-purgeable-database").build();
    }

    /**
     * One DatabaseFacade over both singleton databases. The DateProvider is created here and is
     * handed only to the facade.
     */
    @Provides
    @Singleton
    static DatabaseFacade databaseFacade(NonPurgeableDatabase nonPurgeableDatabase, AppDatabase appDatabase) {
        return new DatabaseFacade(new DateProvider(), nonPurgeableDatabase, appDatabase);
    }

    /**
     * Receives the singleton facade, so it reaches both databases through the same objects as
     * every other facade user. It also gets the IO dispatcher.
     */
    @Provides
    @Singleton
    static UtilityRepository utilityRepository(DatabaseFacade databaseFacade) {
        return new UtilityRepository(databaseFacade, Dispatchers.getIO());
    }

    /**
     * Unscoped: Dagger calls the getter on every injection, but each call reads from the single
     * AppDatabase above.
     */
    @Provides
    static EventDao eventDao(AppDatabase appDatabase) {
        return appDatabase.getSyncDao();
    }

    /**
     * This EventInfoDataSource binding is the one that eventsRepository later passes into its
     * WellaLixFormsSyncer.
     */
    @Provides
    static EventInfoDataSource offlineQualificationFormsDao(AppDatabase appDatabase) {
        return appDatabase.getOfflineDao();
    }

    /**
     * The three contact DAOs that follow (regular, community-level, event-level) all come from
     * AppDatabase too, not from NonPurgeableDatabase.
     */
    @Provides
    static RegularContactDao regularContactDao(AppDatabase appDatabase) {
        return appDatabase.getRegularContactDao();
    }

    @Provides
    static CommunityLevelContactDao communityContactDao(AppDatabase appDatabase) {
        return appDatabase.getCommunityContactDao();
    }

    @Provides
    static EventLevelContactDao eventContactDao(AppDatabase appDatabase) {
        return appDatabase.getEventContactDao();
    }

    /**
     * ContactInfoDao is served by AppDatabase's getConnectionInfoDao.
     */
    @Provides
    static ContactInfoDao contactInfoDao(AppDatabase appDatabase) {
        return appDatabase.getConnectionInfoDao();
    }

    @Provides
    static PendingEventPersonConnectionRequestDao pendingConnectionDao(AppDatabase appDatabase) {
        return appDatabase.getPendingConnectionDao();
    }

    /**
     * Singleton, built with a new CoreEventApiClient around the injected ApolloClient. The
     * injected BasicEventDataConverter is used both directly and inside
     * EventWithCommunitiesConverter, which also takes the view-data converter of the
     * EventConverter injected for this call. Because EventConverter is unscoped, that instance is
     * not the one EventsRepository receives.
     */
    @Provides
    @Singleton
    static EventRepositoryImpl eventRepositoryImpl(ApolloClient apolloClient,
            BasicEventDataConverter basicEventDataConverter, EventConverter eventConverter) {
        return new EventRepositoryImpl(new CoreEventApiClient(apolloClient), basicEventDataConverter,
                new EventStatsDetailsConverter(),
                new EventWithCommunitiesConverter(basicEventDataConverter, eventConverter.getEventViewDataConverter()),
                Dispatchers.getIO());
    }

    /**
     * Returns the singleton itself rather than a new object, so code that asks for SlotFlowSource
     * and code that uses EventRepositoryImpl directly work on one instance.
     */
    @Provides
    static SlotFlowSource slotFlowSource(EventRepositoryImpl eventRepositoryImpl) {
        return eventRepositoryImpl;
    }

    @Binds
    abstract EventRepository eventRepository(EventsRepository eventsRepository);

    /**
     * Singleton that combines the remote EventRepositoryImpl, the local EventDao, the cache and
     * the preferences. The arguments are positional, so their order must follow EventsRepository's
     * constructor. The syncer built inline gets the injected EventInfoDataSource, and it gets a
     * DateProvider of its own.
     */
    @Provides
    @Singleton
    static EventsRepository eventsRepository(PreferencesManager preferencesManager, CoreApolloClient coreClient,
            EventRepositoryImpl eventRepositoryImpl, EventDao eventDao, EventCache eventCache,
            SchedulerProvider schedulerProvider, EventConverter eventConverter,
            BasicEventDataConverter basicEventDataConverter, SelectedEventRepository selectedEventRepository,
            EventInfoDataSource offlineQualificationFormsDao) {
        return new EventsRepository(preferencesManager, coreClient, eventRepositoryImpl, eventDao, eventCache,
                schedulerProvider, eventConverter, new EventBasicInfoToEventConverter(),
                new EventQueryToEventConverter(), basicEventDataConverter, Dispatchers.getIO(),
                selectedEventRepository, new WellaLixFormsSyncer(offlineQualificationFormsDao,
                        new ExhibitorMemberDataMapper(new FieldDefinitionMapper()), new DateProvider()));
    }

    // An event's full detail, with every kind of its views.
    @Provides
    static EventConverter eventConverter() {
        // One BaseViewDataConverter is shared by the event-view, map and redirect converters.
        BaseViewDataConverter base = new BaseViewDataConverter();
        // Unscoped: each injection of EventConverter rebuilds this whole tree of converters, so
        // each holder, such as EventRepositoryImpl and EventsRepository, gets its own copy.
        return new EventConverter(new LocationConverter(),
                new EventViewDomainDataConverter(base,
                        new MapEventDataConverter(base, new MapProviderDataConverter(),
                                new PositioningProvidersDataConverter()),
                        new RedirectEventDataConverter(base), new BadgeDomainDataConverter(),
                        new SessionDisplayModeConverter(), new MyVisitTabConverter()),
                new RegistrationSettingsConverter(new RegistrationTypeMapper()), new EventTypeMapper(),
                new AdvertisementConverter(), new UserTermsDataConverter(), new UserTermsResponseDataConverter(),
                new EventViewsLayoutConverter(), new SponsorCategoryDataConverter(), new BannerConverter(),
                new ThemeDataConverter(), new AddressConverter(), new EventExhibitorQualificationDataConverter());
    }
}
