/*
 * Binds the four people-screen view models into Hilt's ViewModel map under their class keys. The
 * view-model factory can then look one up by class and get an instance built through that class's
 * own injectable constructor.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.contacts.ContactsViewModel;
import com.dravono.apps.feature.people.person.PersonViewModel;
import com.dravono.apps.feature.people.connection.ConnectionsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The people screens' view models, for ViewModelComponent.
 */
@Module
public abstract class PeopleViewModels {
    @Binds
    @IntoMap
    @ClassKey(ContactsViewModel.class)
    @HiltViewModelMap
    abstract ViewModel contactsViewModel(ContactsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(PersonViewModel.class)
    @HiltViewModelMap
    abstract ViewModel personViewModel(PersonViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ConnectionsViewModel.class)
    @HiltViewModelMap
    abstract ViewModel connectionsViewModel(ConnectionsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(com.dravono.apps.feature.people.edit.EditProfileViewModel.class)
    @HiltViewModelMap
    abstract ViewModel editProfileViewModel(com.dravono.apps.feature.people.edit.EditProfileViewModel viewModel);
}
