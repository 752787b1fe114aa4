package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Injects the app's views that are built in an activity.
 */
@ViewScoped
@Subcomponent
public interface ViewComponent extends
        dagger.hilt.android.components.ViewComponent,
        GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
}
