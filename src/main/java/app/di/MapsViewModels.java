/*
 * Supplies the map screens' view models to Hilt's ViewModelComponent maps. Three are built
 * directly, and two are factories that the creation callback calls with the screen's init data.
 * GPS, Bluetooth and permission checkers are made new from the application context for each view
 * model. Repositories, the position store and the feedback manager come from MapsModule and share
 * its singleton state. Every class here must also be keyed in MapsViewModelKeys.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import android.content.Context;

import com.dravono.apps.maps.compose.LocationFlowViewModel;
import com.dravono.apps.maps.compose.steptwo.LocationAndBluetoothStatusViewModel;
import com.dravono.apps.maps.lannelio.search.SearchViewModel;

import app.lannelio.ExhibitorRouteMapper;
import app.lannelio.IndoorPositioningAvailability;
import app.lannelio.LanneLioRepository;
import app.lannelio.LanneLioStorage;
import app.presentation.ErrorMessageMapper;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.SessionStateSource;
import com.dravono.apps.core.data.repository.ExhibitorRepository;
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase;
import com.dravono.apps.maps.lannelio.LanneLioMapViewModel;
import com.dravono.apps.maps.lannelio.MapRepository;
import com.dravono.apps.maps.lannelio.RouteSummaryFormatter;
import com.dravono.apps.maps.lannelio.location.LocationRepository;
import com.dravono.apps.maps.lannelio.routing.DirectionsActionFactory;
import com.dravono.apps.maps.lannelio.routing.RoutingViewModel;
import com.dravono.apps.maps.lannelio.routing.SearchResultsMapper;
import com.dravono.apps.maps.logic.Base64Decoder;
import com.dravono.apps.maps.logic.ExternalIdTypeResolver;
import com.dravono.apps.maps.logic.FloorTextCreator;
import com.dravono.apps.maps.logic.GetExhibitorDetailsUseCase;
import com.dravono.apps.maps.logic.GetLocationDetailsUseCase;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import feedback.MapFeedbackStorageManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import device.BluetoothEnabledChecker;
import device.GpsEnabledChecker;
import locationaccess.IndoorPositioningPermissionValidator;
import locationaccess.LocationRequestRepository;

/**
 * The map screens' view models, for ViewModelComponent.
 */
@Module
public abstract class MapsViewModels {
    @Provides
    @IntoMap
    @ClassKey(SearchViewModel.class)
    @HiltViewModelMap
    static ViewModel searchViewModel(LanneLioRepository repository) {
        // The repository wraps the singleton LanneLioStorage, so search reads whatever floor plan
        // data has been put into that store.
        return new SearchViewModel(repository);
    }

    @Provides
    @IntoMap
    @ClassKey(LocationFlowViewModel.class)
    @HiltViewModelMap
    static ViewModel locationFlowViewModel(@ApplicationContext Context context) {
        // Each view model gets its own request repository, checkers and permission validator, all
        // built on the application context rather than an activity's.
        return new LocationFlowViewModel(
                new LocationRequestRepository(context),
                new GpsEnabledChecker(context),
                new BluetoothEnabledChecker(context),
                new IndoorPositioningPermissionValidator(context));
    }

    @Provides
    @IntoMap
    @ClassKey(LocationAndBluetoothStatusViewModel.class)
    @HiltViewModelMap
    static ViewModel locationAndBluetoothStatusViewModel(@ApplicationContext Context context) {
        // The same GPS and Bluetooth checkers as the location flow, without the request repository
        // and the permission validator.
        return new LocationAndBluetoothStatusViewModel(new GpsEnabledChecker(context), new BluetoothEnabledChecker(context));
    }

    /** The floor plan's view model, made for the screen's init data (hiltViewModel's creation callback). */
    @Provides
    @IntoMap
    @ClassKey(LanneLioMapViewModel.class)
    @HiltViewModelAssistedMap
    static Object lanneLioMapViewModelFactory(MapRepository mapRepository, ExhibitorRepository exhibitorRepository,
            com.dravono.apps.core.data.repository.LocationRepository locationRepository,
            ExhibitorBookmarkUseCase bookmarkUseCase, RouteSummaryFormatter routeSummaryFormatter,
            SessionStateSource sessionStateSource, ErrorMessageMapper errorMessageMapper, LanneLioRepository lanneLioRepository,
            LanneLioStorage storage, LocationRepository positionRepository, MapFeedbackStorageManager mapFeedbackStorageManager,
            StringResourceProvider stringResourceProvider, @ApplicationContext Context context) {
        // The map value is typed Object, so this cast fixes the lambda as a
        // LanneLioMapViewModel.Factory, the type the creation callback must cast the entry back
        // to. Both LocationRepository types meet here: the core one feeds
        // GetLocationDetailsUseCase, and the floor plan one is positionRepository.
        // ExhibitorRouteMapper gets the repository and the storage it wraps, which hold one set of
        // data.
        return (LanneLioMapViewModel.Factory) initData -> new LanneLioMapViewModel(
                mapRepository,
                initData,
                new ExternalIdTypeResolver(new Base64Decoder()),
                new GetExhibitorDetailsUseCase(exhibitorRepository, new FloorTextCreator(stringResourceProvider)),
                new GetLocationDetailsUseCase(locationRepository),
                bookmarkUseCase,
                routeSummaryFormatter,
                sessionStateSource,
                errorMessageMapper,
                new ExhibitorRouteMapper(lanneLioRepository, storage),
                exhibitorRepository,
                positionRepository,
                mapFeedbackStorageManager,
                new IndoorPositioningAvailability(new GpsEnabledChecker(context), new BluetoothEnabledChecker(context),
                        new IndoorPositioningPermissionValidator(context)));
    }

    /** The route picker's view model, made for the route's destination. */
    @Provides
    @IntoMap
    @ClassKey(RoutingViewModel.class)
    @HiltViewModelAssistedMap
    static Object routingViewModelFactory(LanneLioRepository repository, StringResourceProvider stringResourceProvider,
            LocationRepository positionRepository) {
        // Cast to RoutingViewModel.Factory for the same reason as above. SearchResultsMapper and
        // DirectionsActionFactory are new for each view model, while the position store is the
        // singleton the floor plan map also reads.
        return (RoutingViewModel.Factory) initData -> new RoutingViewModel(initData, repository, new SearchResultsMapper(),
                stringResourceProvider, new DirectionsActionFactory(), positionRepository);
    }
}
