package app.di;

import com.dravono.apps.feature.briledor.people.MyConnectionsViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of PersonRepoViewModels, for the activity component.
 */
@Module
public abstract class PersonRepoViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(MyConnectionsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean myConnectionsViewModel() {
        return true;
    }
}
