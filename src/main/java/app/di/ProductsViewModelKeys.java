/*
 * Puts MyProductsViewModel in Hilt's view-model key set with a placeholder true, pairing it with
 * its map entry in ProductsViewModels.
 */
package app.di;

import com.dravono.apps.feature.briledor.product.MyProductsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of ProductsViewModels, for the activity component.
 */
@Module
public abstract class ProductsViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(MyProductsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean myProductsViewModel() {
        return true;
    }
}
