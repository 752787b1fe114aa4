/*
 * Dagger module that fills Hilt's view-model key set with six class keys, one for each
 * exhibitor-screen view model, each mapped to true. Hilt's view-model factory consults these keys
 * together with the HiltViewModelMap, so each key here pairs with the entry of the same class in
 * ExhibitorViewModels.
 */
package app.di;

import com.dravono.apps.feature.bravano.details.ExhibitorViewModel;
import com.dravono.apps.feature.bravano.list.BravanoListViewModel;
import com.dravono.apps.feature.bravano.members.ExhibitorMembersViewModel;
import com.dravono.apps.feature.bravano.linked.LinkedBravanoViewModel;
import com.dravono.apps.feature.bravano.program.ExhibitorProgramViewModel;
import com.dravono.apps.feature.bravano.products.ExhibitorProductsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of ExhibitorViewModels, on the activity component.
 */
@Module
public abstract class ExhibitorViewModelKeys {
    /**
     * Adding a view model to the exhibitor screens takes one method like this one plus the
     * matching map entry in ExhibitorViewModels.
     */
    @Provides
    @IntoMap
    @ClassKey(ExhibitorProgramViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exhibitorProgramViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LinkedBravanoViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean linkedBravanoViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ExhibitorViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exhibitorViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(BravanoListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean bravanoListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ExhibitorMembersViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exhibitorMembersViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ExhibitorProductsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean exhibitorProductsViewModel() {
        return true;
    }
}
