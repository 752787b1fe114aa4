package app.di;

import dagger.Module;

/**
 * The keys of ViewModels, on the activity component: {@code @Provides @IntoMap @ClassKey(X.class)
 * @HiltViewModelMap.KeySet static Boolean x() { return true; }} for each view model.
 */
@Module
public abstract class ViewModelKeys {
}
