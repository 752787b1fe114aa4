package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.base.SimpleViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The view models that HiltViewModelFactory makes: each @HiltViewModel class gets a
 * {@code @Binds @IntoMap @ClassKey(X.class) @HiltViewModelMap} method here and its key in
 * ViewModelKeys.
 */
@Module
public abstract class ViewModels {
    // Not @HiltViewModel: the screens without a view model of their own get it by its class.
    @Provides
    @IntoMap
    @ClassKey(SimpleViewModel.class)
    @HiltViewModelMap
    static ViewModel simpleViewModel(CoreDependencies coreDependencies) {
        return new SimpleViewModel(coreDependencies);
    }
}
