package app.di;

import androidx.lifecycle.ViewModel;
import app.people.converter.BasicPersonInfoConverter;
import com.dravono.apps.core.data.repository.ContentRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.briledor.people.MyConnectionsViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The people lists' view models (PersonRepository's screens), for ViewModelComponent.
 */
@Module
public abstract class PersonRepoViewModels {
    @Provides
    @IntoMap
    @ClassKey(MyConnectionsViewModel.class)
    @HiltViewModelMap
    static ViewModel myConnectionsViewModel(CoreDependencies baseDependencies, ContentRepository personRepository) {
        return new MyConnectionsViewModel(baseDependencies, personRepository, new BasicPersonInfoConverter());
    }
}
