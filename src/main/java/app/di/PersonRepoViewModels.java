/*
 * Builds the three people-list view models by hand for Hilt's ViewModel map. Each one gets the
 * injected CoreDependencies and ContentRepository, which PersonRepoModule provides as a
 * PersonRepository, plus helpers made on the spot. These @Provides methods run once for each view
 * model created, so every view model gets its own converters, list generator, aggregator and
 * advert objects. None of those helpers is shared between screens.
 */
package app.di;

import analytics.Analytics;
import androidx.lifecycle.ViewModel;
import app.advert.BannerAdvertAnalytics;
import app.advert.BannerAdvertFilter;
import app.advert.BannerAdvertManager;
import app.advert.InMemoryViewedAdvertStore;
import app.people.converter.BasicPersonInfoConverter;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.PersonStatusRepository;
import com.dravono.apps.core.data.repository.ContentRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.briledor.people.MyConnectionsViewModel;
import com.dravono.apps.feature.people.list.PeopleListGenerator;
import com.dravono.apps.feature.people.list.PeopleViewAnalytics;
import com.dravono.apps.feature.people.list.list.OnlinePeopleListViewModel;
import com.dravono.apps.feature.people.list.list.PeopleListAggregator;
import com.dravono.apps.feature.people.list.list.PeopleListSorter;
import com.dravono.apps.feature.people.list.list.PeopleListViewModel;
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
        // MyConnectionsViewModel and OnlinePeopleListViewModel take the same three arguments in
        // the same order, including a fresh BasicPersonInfoConverter.
        return new MyConnectionsViewModel(baseDependencies, personRepository, new BasicPersonInfoConverter());
    }

    // The directory's banners are picked among those of its view that the user has not seen in it.
    @Provides
    @IntoMap
    @ClassKey(PeopleListViewModel.class)
    @HiltViewModelMap
    static ViewModel peopleListViewModel(CoreDependencies baseDependencies, StringResourceProvider strings, Analytics analytics,
            ContentRepository personRepository, PersonStatusRepository personStatusRepository) {
        // Analytics is passed in twice: once directly, and once wrapped in both
        // PeopleViewAnalytics and BannerAdvertAnalytics. A new InMemoryViewedAdvertStore is
        // created for each view model, so two list screens never share one store instance. The
        // person status repository comes last and is injected from the graph.
        return new PeopleListViewModel(baseDependencies, strings, analytics, new PeopleViewAnalytics(analytics),
                new PeopleListGenerator(new BasicPersonInfoConverter()), personRepository, new PeopleListAggregator(new PeopleListSorter()),
                new BannerAdvertManager(new BannerAdvertFilter(new InMemoryViewedAdvertStore())), new BannerAdvertAnalytics(analytics),
                personStatusRepository);
    }

    @Provides
    @IntoMap
    @ClassKey(OnlinePeopleListViewModel.class)
    @HiltViewModelMap
    static ViewModel onlinePeopleListViewModel(CoreDependencies baseDependencies, ContentRepository personRepository) {
        return new OnlinePeopleListViewModel(baseDependencies, personRepository, new BasicPersonInfoConverter());
    }
}
