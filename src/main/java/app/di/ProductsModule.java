/*
 * Wires the product data layer and the product screens' factories. A single @Singleton
 * ProductRepository serves both its own type and ProductRepository2, and the bookmark repository,
 * use case and list factories are layered on top of it. The bookmark communicator is also a
 * singleton, so every ProductBookmarkUseCase talks through the same instance even though a new use
 * case is created on each injection. The view-model factories capture their dependencies and take
 * only the per-screen argument when called.
 */
package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.CursorDataToPaginationInputConverter;
import com.dravono.apps.core.data.graphql.core.CoreProductApiClient;
import com.dravono.apps.core.data.repository.ChatAvailabilityGenerator;
import com.dravono.apps.core.data.repository.ProductBookmarkRepository;
import com.dravono.apps.core.data.repository.ProductQueryFilterFactory;
import com.dravono.apps.core.data.repository.ProductRepository;
import com.dravono.apps.core.data.repository.ProductRepository2;
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkCommunicator;
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase;

import javax.inject.Singleton;

import app.event.ExhibitorConverter;
import app.mapper.PaginationDataConverter;
import app.product.list.BookmarkUpdater;
import app.product.list.ProductMapper;
import com.dravono.apps.feature.briledor.product.ProductBaseDataMapper;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.items.list.ProductListViewModel;
import com.dravono.apps.feature.items.list.RecommendationsViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;
import product.ProductContextUpdater;
import app.customfields.CustomFieldsSectionGenerator;
import app.customfields.CustomFieldsWithoutSectionGenerator;
import com.dravono.apps.feature.items.details.DetailSectionsBuilder;
import com.dravono.apps.feature.items.details.ExhibitorSectionGenerator;
import com.dravono.apps.feature.items.details.InfoSectionGenerator;
import com.dravono.apps.feature.items.details.SummarySectionGenerator;
import exhibitor.ExhibitorMapper;
import fields.convert.FieldDisplayConverter;
import fields.convert.MediaValueConverter;
import fields.convert.NullableFieldConverter;
import products.model.ProductBaseDataConverter;
import products.model.ProductDomainDataConverter;
import products.model.ProductListDomainDataConverter;
import products.model.ProductsConnectionConverter;

/**
 * The products' data layer: the product repository on the core API, the bookmark repository on it
 * (ChatAvailabilityGenerator), the bookmark use case and the one communicator that every screen follows.
 */
@Module
public abstract class ProductsModule {

    /**
     * This is an alias, not a new object: anything asking for ProductRepository2 gets the
     * singleton ProductRepository.
     */
    @Binds
    abstract ProductRepository2 productRepository2(ProductRepository repository);

    @Provides
    @Singleton
    static ProductRepository productRepository(ApolloClient apolloClient) {
        // One base-data converter feeds the detail, list and connection converters, and the
        // repository also receives it directly. The pagination converter is shared by the list and
        // connection converters.
        ProductBaseDataConverter baseDataConverter = new ProductBaseDataConverter(new ExhibitorConverter());
        PaginationDataConverter paginationDataConverter = new PaginationDataConverter();
        return new ProductRepository(new CoreProductApiClient(apolloClient),
                new ProductDomainDataConverter(baseDataConverter),
                new ProductListDomainDataConverter(baseDataConverter, paginationDataConverter),
                new CursorDataToPaginationInputConverter(),
                new ProductsConnectionConverter(baseDataConverter, paginationDataConverter),
                baseDataConverter, new ProductQueryFilterFactory(), Dispatchers.getIO());
    }

    /**
     * Unscoped, so each injection makes a new ChatAvailabilityGenerator, but every one of them
     * wraps the same singleton repository.
     */
    @Provides
    static ProductBookmarkRepository productBookmarkRepository(ProductRepository repository) {
        return new ChatAvailabilityGenerator(repository);
    }

    @Provides
    @Singleton
    static ProductBookmarkCommunicator productBookmarkCommunicator() {
        return new ProductBookmarkCommunicator();
    }

    @Provides
    static ProductBookmarkUseCase productBookmarkUseCase(ProductBookmarkRepository repository,
            ProductBookmarkCommunicator communicator) {
        // Each use case gets its own BookmarkUpdater over a new ProductContextUpdater, while the
        // repository and communicator come from the graph.
        return new ProductBookmarkUseCase(repository, communicator, new BookmarkUpdater(new ProductContextUpdater()));
    }

    // The products list's view model, made for the list that its fragment shows.
    @Provides
    static ProductListViewModel.Factory productListViewModelFactory(CoreDependencies baseDependencies,
            ProductRepository2 productRepository, ProductBookmarkUseCase bookmarkUseCase) {
        // The lambda implements Factory: each call with a display rule creates a new view model
        // that shares the captured dependencies. productBaseDataMapper() is called directly rather
        // than injected, so each view model receives its own mapper.
        return displayRule -> new ProductListViewModel(baseDependencies, productRepository, productBaseDataMapper(),
                bookmarkUseCase, displayRule);
    }

    @Provides
    static RecommendationsViewModel.Factory recommendationsViewModelFactory(CoreDependencies baseDependencies,
            ProductRepository2 productRepository, ProductBookmarkUseCase bookmarkUseCase) {
        // Follows the same pattern as the list factory, with the navigation state passed in at
        // creation instead of a display rule.
        return navigationState -> new RecommendationsViewModel(baseDependencies, productRepository, productBaseDataMapper(),
                bookmarkUseCase, navigationState);
    }

    @Provides
    static ProductBaseDataMapper productBaseDataMapper() {
        return new ProductBaseDataMapper(new ProductMapper());
    }

    // The product page's rows: its head, info card, custom field cards and the exhibitors that show it.
    @Provides
    static DetailSectionsBuilder detailSectionsBuilder(ExhibitorMapper exhibitorMapper) {
        // One nullable field converter is shared by the info card's unsectioned fields and by the
        // sectioned custom field cards, so both go through the same conversion chain.
        NullableFieldConverter fieldConverter = new NullableFieldConverter(new FieldDisplayConverter(new MediaValueConverter()));
        return new DetailSectionsBuilder(new SummarySectionGenerator(),
                new InfoSectionGenerator(new CustomFieldsWithoutSectionGenerator(fieldConverter)),
                new ExhibitorSectionGenerator(exhibitorMapper), new CustomFieldsSectionGenerator(fieldConverter));
    }
}
