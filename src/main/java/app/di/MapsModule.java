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

/**
 * Maps: the floor plan's loaded data, one store that the map screen fills and its search and
 * routing read.
 */
@Module
public abstract class MapsModule {
    @Provides
    @Singleton
    static LanneLioStorage lanneLioStorage() {
        return new LanneLioStorage();
    }

    @Provides
    static LanneLioRepository lanneLioRepository(LanneLioStorage storage) {
        return new LanneLioRepositoryImpl(storage);
    }

    /** The last position from indoor positioning, read by the map and its route planning. */
    @Provides
    @Singleton
    static LocationRepository locationRepository() {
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
        return new LocationRepositoryImpl(new CoreLocationsApi(apolloClient), new DeepLinkParser(), Dispatchers.getIO());
    }

    @Provides
    static MapRepository mapRepository(SlotFlowSource slotFlowSource, DateProvider dateProvider) {
        return new MapRepository(new EventInProgressEvaluator(slotFlowSource, dateProvider));
    }

    @Provides
    static RouteSummaryFormatter routeSummaryFormatter(StringResourceProvider stringResourceProvider) {
        return new RouteSummaryFormatter(stringResourceProvider, new DurationFormatter(stringResourceProvider));
    }

    /** Map launches and the map feedback form's showing, in the feedback store's preferences. */
    @Provides
    static MapFeedbackStorageManager mapFeedbackStorageManager(@ApplicationContext Context context) {
        return new MapFeedbackStorageManager(new SharedPreferencesFeedbackStore(
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE)));
    }

    /** The positioning sessions, one manager for the app. */
    @Provides
    @Singleton
    static PelveVikManager pelveVikManager() {
        return new PelveVikManager();
    }

    /** The floor plan's position providers, which keep the last position in LocationRepository. */
    @Provides
    static LocationProviderFactory locationProviderFactory(PelveVikManager manager, LocationRepository positionRepository) {
        return new LocationProviderFactory(manager, new LocationConverter(), positionRepository);
    }
}
