/*
 * Declares the activity-retained Dagger subcomponent, where @ActivityRetainedScoped objects are
 * held once for each retained activity lifetime. It installs Hilt's lifecycle and saved-state
 * modules plus ChatRoomModule. Its nested module registers the activity and view-model
 * subcomponents as children and exposes their builders under Hilt's builder interfaces.
 */
package app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Lives as long as an activity's view models; parent of the activity and view-model components.
 */
@ActivityRetainedScoped
@Subcomponent(modules = {
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_ActivitySavedStateHandleModule.class,
        ChatRoomModule.class,
        RetainedComponent.Subcomponents.class,
})
public interface RetainedComponent extends
        ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        // Read when an activity's view models are cleared, as it finishes
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    // Extending Hilt's builder interface lets Hilt's component managers create this component
    // without knowing its concrete type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }

    @Module(subcomponents = {MainScreenHost.class, ViewModelComponent.class})
    abstract class Subcomponents {
        // Hilt's managers ask for ActivityComponentBuilder and ViewModelComponentBuilder. These
        // aliases make them receive the builders of MainScreenHost and ViewModelComponent declared
        // in the module annotation above.
        @Binds
        abstract ActivityComponentBuilder activity(MainScreenHost.Builder builder);

        @Binds
        abstract ViewModelComponentBuilder viewModel(ViewModelComponent.Builder builder);
    }
}
