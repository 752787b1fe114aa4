/*
 * Dagger builds the single application graph from the listed modules. Because the component is
 * Singleton-scoped, each @Singleton binding in those modules, such as the slots repository, exists
 * once per component. The component extends each entry-point interface, so it implements them all,
 * and code that holds the component can cast it to one of them and read its bindings. Child
 * components for the retained and service levels hang off it through the Subcomponents module.
 */
package app.di;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application component that InjectableApplication builds: the root of the component chain that
 * the Hilt runtime walks (application, retained, activity, fragment, view, view model, service). Each
 * entry point that the code reads from the application is listed here.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        AppComponent.Subcomponents.class,
        dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        MainShellModule.class,
        GraphQlModule.class,
        StartModule.class,
        CommunityModule.class,
        PeopleModule.class,
        LoginModule.class,
        MapsModule.class,
        DataModule.class,
        SessionsModule.class,
        ExhibitorsModule.class,
        BrileDorModule.class,
        MeetingsModule.class,
        ChatModule.class,
        ChatListModule.class,
        BadgesModule.class,
        NotificationsModule.class,
        UserRepoModule.class,
        ProductsModule.class,
        PersonRepoModule.class,
        NavigationModule.class,
        ScanModule.class,
        ImagesModule.class,
})
public interface AppComponent extends
        SingletonComponent,
        GeneratedComponent,
        ApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        presentation.ContextWrapperEntryPoint,
        com.dravono.apps.core.ui.utils.AppColoringEntryPoint,
        com.dravono.apps.feature.items.details.ProductCarouselActivity.ProductBookmarkEntryPoint,
        com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeetingCardViewHolder.EntryPoint,
        com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet.Dependencies,
        com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet.Navigation,
        com.dravono.apps.maps.compose.steptwo.MapsAccessorEntryPoint,
        com.dravono.apps.core.data.worker.ContactInfoWorker.Dependencies,
        com.dravono.apps.feature.contacts.ContactsTabRowComposeView.AppColoringManagerEntryPoint,
        com.dravono.apps.feature.people.person.QualificationPromptComposeView.AppColoringManagerEntryPoint,
        com.dravono.apps.core.ui.widget.ErrorViewComposeView.ColoringManagerEntryPoint,
        com.dravono.apps.core.ui.compose.components.DravoNoLoaderComposeView.ColoringManagerProvider,
        com.dravono.apps.core.ui.compose.components.lottie.LottieErrorComposeView.ColoringManagerEntryPoint,
        app.recycler.BaseViewHolder.ViewHolderComponents,
        com.dravono.apps.feature.community.event.details.pagebuilder.HomePageWebViewComposeView.ColoringManagerEntryPoint,
        app.feedback.ui.FeedbackComposeView.AppColoringEntryPoint,
        com.dravono.apps.core.ui.compose.components.validatabletextfield.ValidaTableTextFieldView.ColoringManagerEntryPoint,
        com.dravono.apps.core.ui.compose.components.SwapEditTextComposeView.AppColoringEntryPoint,
        com.dravono.apps.core.ui.compose.components.UnderlinedButtonComposeView.AppColoringEntryPoint,
        com.dravono.apps.core.ui.compose.components.multiperson.MultiPersonIconView.ColoringManagerEntryPoint,
        com.dravono.apps.core.ui.compose.components.TriStateCheckboxComposeView.AppColoringEntryPoint,
        com.dravono.apps.core.ui.images.glide.CustomGlideModule.EntryPoint {

    // The builder takes the context module, whose constructor needs the application context.
    // Dagger cannot create that module itself, so build fails if applicationModule was never
    // called.
    @Component.Builder
    interface Builder {
        Builder applicationModule(ApplicationContextModule module);

        AppComponent build();
    }

    // Declaring the two child builders as subcomponents lets this component create them, and the
    // children see every binding of this parent.
    @dagger.Module(subcomponents = {RetainedComponent.class, ServiceComponent.class})
    abstract class Subcomponents {
        // Hilt's managers reach these builders through the builder entry points the component
        // extends. This binding answers the retained-component builder type they ask for with
        // RetainedComponent's own builder.
        @dagger.Binds
        abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retained(
                RetainedComponent.Builder builder);

        // The same applies to services: ServiceComponentManager fetches a ServiceComponentBuilder
        // through its entry point, and this binding supplies ServiceComponent's builder.
        @dagger.Binds
        abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder service(
                ServiceComponent.Builder builder);
    }
}
