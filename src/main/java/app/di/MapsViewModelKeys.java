/*
 * Marks the five map view model classes as Hilt view models by class key. Each one needs its entry
 * in MapsViewModels. There, SearchViewModel and the two status view models are plain instances,
 * and LanneLioMapViewModel and RoutingViewModel are factories in the assisted map.
 */
package app.di;

import com.dravono.apps.maps.compose.LocationFlowViewModel;
import com.dravono.apps.maps.compose.steptwo.LocationAndBluetoothStatusViewModel;
import com.dravono.apps.maps.lannelio.LanneLioMapViewModel;
import com.dravono.apps.maps.lannelio.routing.RoutingViewModel;
import com.dravono.apps.maps.lannelio.search.SearchViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of MapsViewModels, for the activity component.
 */
@Module
public abstract class MapsViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(SearchViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean searchViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LocationFlowViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean locationFlowViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LocationAndBluetoothStatusViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean locationAndBluetoothStatusViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LanneLioMapViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean lanneLioMapViewModel() {
        // Assisted view models still need their key here, with the same fixed true as the plain
        // ones.
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RoutingViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean routingViewModel() {
        return true;
    }
}
