/*
 * Wires the map features: the floor plan's shared data store, the position stores, the positioning
 * manager, the venue map and directions view model factories, and their formatters and use cases.
 * The singletons are what the unscoped providers share. Each unscoped provider builds new helpers
 * on every injection, yet they all read and write the same singleton instances. Two unrelated
 * types are named LocationRepository, and the core data one is written here with its full package
 * name.
 */
package app.di;

import javax.inject.Singleton;

import app.lannelio.LanneLioRepository;
import app.lannelio.LanneLioRepositoryImpl;
import app.lannelio.LanneLioStorage;
import com.dravono.apps.maps.lannelio.location.LocationRepository;
import com.dravono.apps.maps.positioning.LocationSettingsCheckUseCase;
import com.dravono.apps.maps.positioning.LocationSettingsRepository;
import android.content.Context;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.Module;
import dagger.Provides;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.graphql.core.CoreLocationsApi;
import com.dravono.apps.core.data.repository.LocationRepositoryImpl;
import com.dravono.apps.core.data.repository.SlotFlowSource;
import com.dravono.apps.core.ui.utils.DurationFormatter;
import com.dravono.apps.maps.lannelio.LocationProviderFactory;
import com.dravono.apps.maps.lannelio.MapRepository;
import com.dravono.apps.maps.lannelio.location.LocationConverter;
import com.dravono.apps.maps.positioning.pelvevik.PelveVikManager;
import com.dravono.apps.maps.lannelio.RouteSummaryFormatter;
import com.dravono.apps.maps.logic.EventInProgressEvaluator;
import app.event.DeepLinkParser;
import app.feedback.prefs.SharedPreferencesFeedbackStore;
import feedback.MapFeedbackStorageManager;
import kotlinx.coroutines.Dispatchers;
import app.directions.DirectionsViewModel;
import av.LocationServiceRepository;
import com.dravono.apps.core.data.repository.ExhibitorRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.maps.MapViewModel;
import com.dravono.apps.maps.RouteTextConverter;
import com.dravono.apps.maps.logic.AliasTextFormatter;
import com.dravono.apps.maps.logic.Base64Decoder;
import com.dravono.apps.maps.logic.ExternalIdTypeResolver;
import com.dravono.apps.maps.logic.FloorTextCreator;
import com.dravono.apps.maps.logic.GetExhibitorDetailsUseCase;
import com.dravono.apps.maps.logic.GetLocationDetailsUseCase;
import com.dravono.apps.maps.logic.QuadaRixClient;
import com.dravono.apps.maps.logic.QuadaRixRepository;
import com.dravono.apps.maps.logic.SearchLocationsUseCase;
import com.dravono.apps.maps.positioning.PositioningProviderFactory;
import com.dravono.apps.maps.positioning.UserPositionRepository;
import com.quadarix.core.MPDirectionsService;
import indooratlas.IndoorAtlasConfigGenerator;
import indooratlas.IndoorAtlasLocationManagerFactory;

/**
 * Maps: the floor plan's loaded data, one store that the map screen fills and its search and
 * routing read.
 */
@Module
public abstract class MapsModule {
    /**
     * One store for the app, so every LanneLioRepository and ExhibitorRouteMapper built around it
     * sees the same floor plan data.
     */
    @Provides
    @Singleton
    static LanneLioStorage lanneLioStorage() {
        return new LanneLioStorage();
    }

    @Provides
    static LanneLioRepository lanneLioRepository(LanneLioStorage storage) {
        // Unscoped, so each injection gets a new wrapper; every wrapper holds the singleton
        // storage, so the state lives there, not in the wrapper.
        return new LanneLioRepositoryImpl(storage);
    }

    /** The last position from indoor positioning, read by the map and its route planning. */
    @Provides
    @Singleton
    static LocationRepository locationRepository() {
        // Singleton so that the providers LocationProviderFactory creates and the floor plan's map
        // and routing view models share one instance. Unscoped, each would get its own store and
        // positions written by one would not reach the others.
        return new LocationRepository();
    }

    /** The location-settings check that the services sheet runs through MapsAccessorEntryPoint. */
    @Provides
    static LocationSettingsCheckUseCase locationSettingsCheckUseCase(@ApplicationContext Context context) {
        return new LocationSettingsCheckUseCase(new LocationSettingsRepository(context));
    }

    /** A venue location's card data (name, description, exhibitors) from the core API. */
    @Provides
    static com.dravono.apps.core.data.repository.LocationRepository coreLocationRepository(ApolloClient apolloClient) {
        // The repository is handed Kotlin's IO dispatcher, read from Java through
        // Dispatchers.getIO(), and a DeepLinkParser built for it alone.
        return new LocationRepositoryImpl(new CoreLocationsApi(apolloClient), new DeepLinkParser(), Dispatchers.getIO());
    }

    @Provides
    static MapRepository mapRepository(SlotFlowSource slotFlowSource, DateProvider dateProvider) {
        // Each MapRepository gets its own EventInProgressEvaluator over the injected
        // SlotFlowSource and DateProvider.
        return new MapRepository(new EventInProgressEvaluator(slotFlowSource, dateProvider));
    }

    @Provides
    static RouteSummaryFormatter routeSummaryFormatter(StringResourceProvider stringResourceProvider) {
        // One string provider feeds both the formatter and its DurationFormatter, so summary text
        // and durations come from the same resources.
        return new RouteSummaryFormatter(stringResourceProvider, new DurationFormatter(stringResourceProvider));
    }

    /** Map launches and the map feedback form's showing, in the feedback store's preferences. */
    @Provides
    static MapFeedbackStorageManager mapFeedbackStorageManager(@ApplicationContext Context context) {
        // Android returns one SharedPreferences object per file name within a process, so each of
        // these unscoped managers reads and writes the same app-private "feedback" file.
        return new MapFeedbackStorageManager(new SharedPreferencesFeedbackStore(
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE)));
    }

    /** The positioning sessions, one manager for the app. */
    @Provides
    @Singleton
    static PelveVikManager pelveVikManager() {
        // Singleton, so LocationProviderFactory and PositioningProviderFactory get this one
        // manager and both map stacks work on its sessions.
        return new PelveVikManager();
    }

    /** The floor plan's position providers, which keep the last position in LocationRepository. */
    @Provides
    static LocationProviderFactory locationProviderFactory(PelveVikManager manager, LocationRepository positionRepository) {
        // Each factory gets a new LocationConverter but the shared manager and the singleton
        // LocationRepository, where its providers' positions land for the floor plan's view
        // models.
        return new LocationProviderFactory(manager, new LocationConverter(), positionRepository);
    }

    /** The user's last position on the venue map, from whichever positioning provider runs. */
    @Provides
    @Singleton
    static UserPositionRepository userPositionRepository() {
        // Singleton, shared by PositioningProviderFactory, the map and directions view models and
        // LocationServiceRepository. It is separate from LocationRepository, and nothing here
        // links the two.
        return new UserPositionRepository();
    }

    /** The venue map's positioning providers (PelveVik, or IndoorAtlas from the map's solution). */
    @Provides
    static PositioningProviderFactory positioningProviderFactory(@ApplicationContext Context context,
            UserPositionRepository userPositionRepository, PelveVikManager manager) {
        return new PositioningProviderFactory(userPositionRepository, new IndoorAtlasLocationManagerFactory(context), manager);
    }

    /** The venue map's view model, made for the map's init data. */
    @Provides
    static MapViewModel.Factory mapViewModelFactory(@ApplicationContext Context context, CoreDependencies core,
            SlotFlowSource slotFlowSource, DateProvider dateProvider, StringResourceProvider stringResourceProvider,
            ExhibitorRepository exhibitorRepository, com.dravono.apps.core.data.repository.LocationRepository locationRepository,
            UserPositionRepository userPositionRepository, MapFeedbackStorageManager mapFeedbackStorageManager) {
        // The injected values are resolved once, when this factory is provided. Each call of the
        // lambda then builds a view model with fresh helpers around those same instances.
        return initData -> {
            // One QuadaRixRepository per view model, given both to the view model and to its
            // SearchLocationsUseCase, so search and the map work on the same repository.
            QuadaRixRepository repository = new QuadaRixRepository(new IndoorAtlasConfigGenerator(), new QuadaRixClient(),
                    new EventInProgressEvaluator(slotFlowSource, dateProvider));
            // Shared by the view model and GetExhibitorDetailsUseCase, so floor labels come from
            // one creator.
            FloorTextCreator floorTextCreator = new FloorTextCreator(stringResourceProvider);
            // LocationServiceRepository gets the same UserPositionRepository that is also passed
            // in directly, so both see one position.
            return new MapViewModel(core, initData, repository, new SearchLocationsUseCase(repository, new AliasTextFormatter()),
                    new ExternalIdTypeResolver(new Base64Decoder()), stringResourceProvider,
                    new RouteTextConverter(stringResourceProvider, new DurationFormatter(stringResourceProvider)), floorTextCreator,
                    new GetExhibitorDetailsUseCase(exhibitorRepository, floorTextCreator), new GetLocationDetailsUseCase(locationRepository),
                    new LocationServiceRepository(context, userPositionRepository), userPositionRepository, mapFeedbackStorageManager);
        };
    }

    /** The venue map's directions picker's view model, made for the route's destination. */
    @Provides
    static DirectionsViewModel.Factory directionsViewModelFactory(@ApplicationContext Context context, CoreDependencies core,
            UserPositionRepository userPositionRepository, StringResourceProvider stringResourceProvider) {
        // A new MPDirectionsService on the application context for each view model; the position
        // store is the shared singleton.
        return initData -> new DirectionsViewModel(core, initData, new MPDirectionsService(context), userPositionRepository,
                new FloorTextCreator(stringResourceProvider), stringResourceProvider);
    }
}
