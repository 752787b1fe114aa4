package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.maps.lannelio.search.SearchViewModel;

import app.lannelio.LanneLioRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The map screens' view models, for ViewModelComponent.
 */
@Module
public abstract class MapsViewModels {
    @Provides
    @IntoMap
    @ClassKey(SearchViewModel.class)
    @HiltViewModelMap
    static ViewModel searchViewModel(LanneLioRepository repository) {
        return new SearchViewModel(repository);
    }
}
