/*
 * Declares a @ServiceScoped Dagger subcomponent that combines Hilt's service component with
 * FirebaseServiceInjector, so each component instance holds its own service-scoped objects.
 */
package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Injects the app's services.
 */
@ServiceScoped
@Subcomponent
public interface ServiceComponent extends
        dagger.hilt.android.components.ServiceComponent,
        com.dravono.apps.android.notification.FirebaseServiceInjector,
        GeneratedComponent {

    /**
     * Extending ServiceComponentBuilder lets Hilt's parent component create this subcomponent.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
}
