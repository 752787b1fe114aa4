package app.di;

import androidx.lifecycle.ViewModel;

import android.content.Context;

import com.dravono.apps.maps.compose.LocationFlowViewModel;
import com.dravono.apps.maps.compose.steptwo.LocationAndBluetoothStatusViewModel;
import com.dravono.apps.maps.lannelio.search.SearchViewModel;

import app.lannelio.LanneLioRepository;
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
        return new SearchViewModel(repository);
    }

    @Provides
    @IntoMap
    @ClassKey(LocationFlowViewModel.class)
    @HiltViewModelMap
    static ViewModel locationFlowViewModel(@ApplicationContext Context context) {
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
        return new LocationAndBluetoothStatusViewModel(new GpsEnabledChecker(context), new BluetoothEnabledChecker(context));
    }
}
