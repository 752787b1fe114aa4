/*
 * Adds four people-screen view model classes to Hilt's view-model key set, each with the
 * placeholder value true. Hilt's view-model factory checks this set to decide whether a requested
 * class comes from the ViewModelComponent map. Every class key here has a matching
 * @HiltViewModelMap entry in PeopleViewModels, so the two lists must change together.
 */
package app.di;

import com.dravono.apps.feature.contacts.ContactsViewModel;
import com.dravono.apps.feature.people.person.PersonViewModel;
import com.dravono.apps.feature.people.connection.ConnectionsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of PeopleViewModels, for the activity component.
 */
@Module
public abstract class PeopleViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(ContactsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean contactsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PersonViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean personViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ConnectionsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean connectionsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.dravono.apps.feature.people.edit.EditProfileViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean editProfileViewModel() {
        return true;
    }
}
