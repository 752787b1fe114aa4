package app.di;

import com.dravono.apps.feature.contacts.ContactsViewModel;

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
}
