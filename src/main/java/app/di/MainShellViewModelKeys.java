/*
 * Marks three view model classes as Hilt view models by class key in the key-set map. The
 * instances themselves come from MainShellViewModels, so a class added or removed here has to
 * change there as well.
 */
package app.di;

import com.dravono.apps.android.ui.main.MainViewModel;
import com.dravono.apps.android.ui.main.menu.SideMenuViewModel;
import com.dravono.apps.core.ui.base.home.HomeMenuViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of MainShellViewModels, for the activity component.
 */
@Module
public abstract class MainShellViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(HomeMenuViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean homeMenuViewModel() {
        // The class key is what marks the view model; the value is a fixed true.
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SideMenuViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean sideMenuViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MainViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean mainViewModel() {
        return true;
    }
}
