package app.di;

import com.dravono.apps.core.ui.base.SimpleViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of ViewModels, on the activity component: {@code @Provides @IntoMap @ClassKey(X.class)
 * @HiltViewModelMap.KeySet static Boolean x() { return true; }} for each view model.
 */
@Module
public abstract class ViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(SimpleViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean simpleViewModel() {
        return true;
    }
}
