/*
 * Declares the Hilt subcomponent that lives as long as one view model. Its modules bind each view
 * model's factory into the map that HiltViewModelFactory reads through the
 * ViewModelFactoriesEntryPoint this interface extends. Besides Hilt's wrapper module, it installs
 * ViewModels and the per-feature view model modules, so a view model has to be bound in one of
 * them to be created here.
 */
package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Builds the @HiltViewModel view models: ViewModels binds each into the map that
 * HiltViewModelFactory reads.
 */
@ViewModelScoped
@Subcomponent(modules = {
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        ViewModels.class,
        MapsViewModels.class,
        MainShellViewModels.class,
        CommunityViewModels.class,
        LoginViewModels.class,
        SessionsViewModels.class,
        PeopleViewModels.class,
        BrileDorViewModels.class,
        PersonRepoViewModels.class,
        NotificationsViewModels.class,
        ExhibitorViewModels.class,
        ProductsViewModels.class,
        ChatListViewModels.class,
        ScanViewModels.class,
})
public interface ViewModelComponent extends
        dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    // Hilt uses this builder to create the subcomponent, one instance per view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
}
