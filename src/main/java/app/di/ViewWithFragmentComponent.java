/*
 * Declares the Hilt subcomponent for views built inside a fragment, so @ViewScoped bindings live
 * as long as one such view.
 */
package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Injects the app's views that are built in a fragment.
 */
@ViewScoped
@Subcomponent
public interface ViewWithFragmentComponent extends
        dagger.hilt.android.components.ViewWithFragmentComponent,
        GeneratedComponent {

    /**
     * Hilt uses this builder to create the subcomponent for each injected view.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
}
