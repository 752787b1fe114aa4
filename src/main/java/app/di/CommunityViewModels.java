package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.community.home.HomeTabDecisionMakerViewModel;
import com.dravono.apps.feature.community.list.CommunityListViewModel;
import eventlist.EventListPresenter;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The community screens' view models, for ViewModelComponent.
 */
@Module
public abstract class CommunityViewModels {
    @Binds
    @IntoMap
    @ClassKey(HomeTabDecisionMakerViewModel.class)
    @HiltViewModelMap
    abstract ViewModel homeTabDecisionMakerViewModel(HomeTabDecisionMakerViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CommunityListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel communityListViewModel(CommunityListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(EventListPresenter.class)
    @HiltViewModelMap
    abstract ViewModel eventListPresenter(EventListPresenter viewModel);
}
