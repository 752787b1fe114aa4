package app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This class has no body, so a concrete subclass must implement every abstract method of these
 * four interfaces.
 *
 * <p>It is the fragment component: Dagger's processor writes the concrete subclass. A fragment's
 * injector is listed here once the fragment is in the build.
 */
@FragmentScoped
@Subcomponent(modules = ComponentBinder.Subcomponents.class)
public abstract class ComponentBinder implements
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        FragmentComponent,
        com.dravono.apps.legacy.unboarding.PrimaryUnboardingComponent,
        com.dravono.apps.legacy.unboarding.SecondaryUnboardingComponent,
        app.briledor.export.ExportBrileDorFragmentInjector,
        com.dravono.apps.feature.community.badge.template.BadgeTemplateInjector,
        com.dravono.apps.android.ui.conversation.list.ConversationListInjector,
        chatlist.ChatListFragmentComponent,
        GeneratedComponent {
    // empty

    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }

    @Module(subcomponents = ViewWithFragmentComponent.class)
    abstract static class Subcomponents {
        @Binds
        abstract ViewWithFragmentComponentBuilder view(ViewWithFragmentComponent.Builder builder);
    }
}
