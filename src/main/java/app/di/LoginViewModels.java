/*
 * Dagger module that binds WelcomeViewModel and ScreenContextViewModel into Hilt's view-model map
 * by class. @Binds adds no object, so both are built through their own injectable bindings when
 * HiltViewModelFactory asks for them.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.ui.base.screencontext.ScreenContextViewModel;
import com.dravono.apps.feature.login.welcome.WelcomeViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The sign-in screens' view models, for HiltViewModelFactory.
 */
@Module
public abstract class LoginViewModels {
    @Binds
    @IntoMap
    @ClassKey(WelcomeViewModel.class)
    @HiltViewModelMap
    abstract ViewModel welcomeViewModel(WelcomeViewModel viewModel);

    // The in-app browser's toolbar subtitle
    @Binds
    @IntoMap
    @ClassKey(ScreenContextViewModel.class)
    @HiltViewModelMap
    abstract ViewModel screenContextViewModel(ScreenContextViewModel viewModel);
}
