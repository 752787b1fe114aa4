package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.sessions.linked.LinkedProgramListViewModel;
import com.dravono.apps.feature.sessions.rate.SessionRateViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The sessions part's view models, for HiltViewModelFactory.
 */
@Module
public abstract class SessionsViewModels {
    @Binds
    @IntoMap
    @ClassKey(SessionRateViewModel.class)
    @HiltViewModelMap
    abstract ViewModel sessionRateViewModel(SessionRateViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(LinkedProgramListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel linkedProgramListViewModel(LinkedProgramListViewModel viewModel);
}
