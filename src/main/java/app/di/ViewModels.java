package app.di;

import dagger.Module;

/**
 * The view models that HiltViewModelFactory makes: each @HiltViewModel class gets a
 * {@code @Binds @IntoMap @ClassKey(X.class) @HiltViewModelMap} method here and its key in
 * ViewModelKeys.
 */
@Module
public abstract class ViewModels {
}
