/*
 * Marks the three people-list view model classes as Hilt view models in the key set, with true as
 * a placeholder value. Each key pairs with a map entry in PersonRepoViewModels, so adding or
 * removing a screen means editing both modules.
 */
package app.di;

import com.dravono.apps.feature.briledor.people.MyConnectionsViewModel;
import com.dravono.apps.feature.people.list.list.OnlinePeopleListViewModel;
import com.dravono.apps.feature.people.list.list.PeopleListViewModel;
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

    @Provides
    @IntoMap
    @ClassKey(PeopleListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean peopleListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(OnlinePeopleListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean onlinePeopleListViewModel() {
        return true;
    }
}
