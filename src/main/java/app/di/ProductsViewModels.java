/*
 * Supplies MyProductsViewModel to Hilt's ViewModel map. It is built from graph dependencies: the
 * bookmark use case, ProductRepository2 and the base data mapper provided by ProductsModule.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.repository.ProductRepository2;
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.briledor.product.MyProductsViewModel;
import com.dravono.apps.feature.briledor.product.ProductBaseDataMapper;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The products' view models, for ViewModelComponent.
 */
@Module
public abstract class ProductsViewModels {
    // Its constructor carries no @Inject, so it is built here.
    @Provides
    @IntoMap
    @ClassKey(MyProductsViewModel.class)
    @HiltViewModelMap
    static ViewModel myProductsViewModel(CoreDependencies baseDependencies, StringResourceProvider stringResourceProvider,
            ProductBookmarkUseCase bookmarkProductUseCase, ProductRepository2 productRepository, ProductBaseDataMapper mapper) {
        // ProductRepository2 resolves to the singleton ProductRepository, so this screen reads the
        // same repository instance as the product lists. The bookmark use case and the mapper, by
        // contrast, are new on each injection.
        return new MyProductsViewModel(baseDependencies, stringResourceProvider, bookmarkProductUseCase, productRepository, mapper);
    }
}
