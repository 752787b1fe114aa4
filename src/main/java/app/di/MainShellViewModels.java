/*
 * Binds the three view model classes keyed in MainShellViewModelKeys into Hilt's view model map
 * for ViewModelComponent. No method has a body: each @Binds hands back the instance Dagger builds
 * for its parameter's own type, stored under that class.
 */
package app.di;

import com.dravono.apps.android.ui.main.MainViewModel;
import androidx.lifecycle.ViewModel;

import com.dravono.apps.android.ui.main.menu.SideMenuViewModel;
import com.dravono.apps.core.ui.base.home.HomeMenuViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The main shell's view models, for ViewModelComponent.
 */
@Module
public abstract class MainShellViewModels {
    @Binds
    @IntoMap
    @ClassKey(HomeMenuViewModel.class)
    @HiltViewModelMap
    abstract ViewModel homeMenuViewModel(HomeMenuViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(SideMenuViewModel.class)
    @HiltViewModelMap
    abstract ViewModel sideMenuViewModel(SideMenuViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(MainViewModel.class)
    @HiltViewModelMap
    abstract ViewModel mainViewModel(MainViewModel viewModel);
}
