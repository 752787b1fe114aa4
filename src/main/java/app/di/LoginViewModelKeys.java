/*
 * Dagger module that adds the class keys of WelcomeViewModel and ScreenContextViewModel to Hilt's
 * view-model key set, each mapped to true. Each key pairs with its entry in LoginViewModels.
 */
package app.di;

import com.dravono.apps.core.ui.base.screencontext.ScreenContextViewModel;
import com.dravono.apps.feature.login.welcome.WelcomeViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of LoginViewModels, on the activity component.
 */
@Module
public abstract class LoginViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(WelcomeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean welcomeViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ScreenContextViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean screenContextViewModel() {
        return true;
    }
}
