/*
 * Lists four community view model classes, EventListPresenter among them, in Hilt's view model key
 * set. Hilt's view model factory then takes them from the ViewModelComponent map that
 * CommunityViewModels fills.
 */
package app.di;

import com.dravono.apps.feature.community.home.HomeTabDecisionMakerViewModel;
import com.dravono.apps.feature.community.list.CommunityListViewModel;
import eventlist.EventListPresenter;
import com.dravono.apps.feature.community.event.details.EventViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of CommunityViewModels, for the activity component.
 */
@Module
public abstract class CommunityViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(HomeTabDecisionMakerViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean homeTabDecisionMakerViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(CommunityListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean communityListViewModel() {
        return true;
    }

    /**
     * EventListPresenter is keyed like the others, so it must extend ViewModel for the matching
     * Binds in CommunityViewModels to compile.
     */
    @Provides
    @IntoMap
    @ClassKey(EventListPresenter.class)
    @HiltViewModelMap.KeySet
    static Boolean eventListPresenter() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(EventViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean eventViewModel() {
        return true;
    }
}
