/*
 * Dagger module that puts the exhibitor screens' six ViewModels into Hilt's view-model map, keyed
 * by class, where HiltViewModelFactory looks them up. Four are bound with @Binds, so Dagger builds
 * them through their own injectable bindings. The members and products view models are constructed
 * here by hand from injected dependencies. Each entry has a partner key in ExhibitorViewModelKeys.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.bravano.details.ExhibitorViewModel;
import com.dravono.apps.feature.bravano.list.BravanoListViewModel;
import com.dravono.apps.feature.bravano.members.ExhibitorMembersViewModel;
import com.dravono.apps.feature.bravano.linked.LinkedBravanoViewModel;
import com.dravono.apps.feature.bravano.program.ExhibitorProgramViewModel;
import com.dravono.apps.feature.bravano.products.ExhibitorProductsViewModel;

import app.people.converter.BasicPersonInfoConverter;
import com.dravono.apps.core.data.repository.ExhibitorRepository;
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.briledor.product.ProductBaseDataMapper;

import dagger.Binds;
import dagger.Provides;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The exhibitor screens' view models, for HiltViewModelFactory.
 */
@Module
public abstract class ExhibitorViewModels {
    @Binds
    @IntoMap
    @ClassKey(ExhibitorProgramViewModel.class)
    @HiltViewModelMap
    abstract ViewModel exhibitorProgramViewModel(ExhibitorProgramViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LinkedBravanoViewModel.class)
    @HiltViewModelMap
    abstract ViewModel linkedBravanoViewModel(LinkedBravanoViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ExhibitorViewModel.class)
    @HiltViewModelMap
    abstract ViewModel exhibitorViewModel(ExhibitorViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(BravanoListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel bravanoListViewModel(BravanoListViewModel viewModel);

    /**
     * Built by hand because BasicPersonInfoConverter is created here rather than injected. Each
     * request for this entry constructs a new view model with a fresh converter.
     */
    @Provides
    @IntoMap
    @ClassKey(ExhibitorMembersViewModel.class)
    @HiltViewModelMap
    static ViewModel exhibitorMembersViewModel(CoreDependencies baseDependencies, ExhibitorRepository repository) {
        return new ExhibitorMembersViewModel(baseDependencies, repository, new BasicPersonInfoConverter());
    }

    /**
     * The product mapper and the bookmark use case come from the graph, and the repository is the
     * singleton ExhibitorRepository.
     */
    @Provides
    @IntoMap
    @ClassKey(ExhibitorProductsViewModel.class)
    @HiltViewModelMap
    static ViewModel exhibitorProductsViewModel(CoreDependencies baseDependencies, ExhibitorRepository repository,
            ProductBaseDataMapper productMapper, ProductBookmarkUseCase bookmarkUseCase) {
        return new ExhibitorProductsViewModel(baseDependencies, repository, productMapper, bookmarkUseCase);
    }
}
