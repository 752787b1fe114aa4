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
}
