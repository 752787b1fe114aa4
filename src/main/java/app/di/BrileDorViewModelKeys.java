/*
 * Registers the two view model classes below in Hilt's view model key set. Hilt's view model
 * factory uses this set to decide which classes it takes from the ViewModelComponent map that
 * BrileDorViewModels fills.
 */
package app.di;

import app.briledor.export.ExportBrileDorViewModel;
import com.dravono.apps.feature.briledor.exhibitor.ExhibitorVisitsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of BrileDorViewModels, for the activity component.
 */
@Module
public abstract class BrileDorViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(ExhibitorVisitsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exhibitorVisitsViewModel() {
        return true;
    }

    /**
     * Each key here needs a matching map entry in BrileDorViewModels.
     */
    @Provides
    @IntoMap
    @ClassKey(ExportBrileDorViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exportBrileDorViewModel() {
        return true;
    }
}
