/*
 * Supplies the instances behind CommunityViewModelKeys. Three view models are bound from the
 * graph's bindings of their own classes. EventViewModel is assembled by hand from seventeen
 * injected arguments and from helpers built on the spot. Singletons such as the event value
 * holder, screen context cache, selection manager and selected event repository reach it from
 * CommunityModule. The converters, feedback store and registration resolver are new for each
 * EventViewModel.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.feature.community.home.HomeTabDecisionMakerViewModel;
import com.dravono.apps.feature.community.list.CommunityListViewModel;
import eventlist.EventListPresenter;
import analytics.Analytics;
import android.content.Context;
import app.community.display.DisplayModeColorResolver;
import app.community.display.ViewDataMapper;
import app.event.redirect.EventViewActionConverter;
import app.event.redirect.LoadedViewFinder;
import app.event.redirect.MapEventViewConverter;
import app.event.redirect.MapViewConverter;
import app.event.redirect.MyVisitConverter;
import app.event.redirect.RedirectionActionMapper;
import app.event.redirect.RedirectionConverter;
import app.event.redirect.ViewActionConverter;
import app.event.registration2.RegistrationActionResolver;
import app.event.registration2.RegistrationAvailabilityEvaluator;
import app.feedback.prefs.FeedbackStore;
import app.feedback.prefs.SharedPreferencesFeedbackStore;
import app.map.MapDataConverter;
import app.presentation.ViewColorResolver;
import app.theme.AppColoringManager;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.SessionManager;
import com.dravono.apps.core.data.repository.EventSlotsCache;
import com.dravono.apps.core.data.repository.TwitterXRepository;
import com.dravono.apps.core.data.repository.userterm.UserTermInputConverter;
import com.dravono.apps.core.data.repository.userterm.UserTermRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.base.screencontext.ScreenContextCache;
import com.dravono.apps.feature.community.details.UnacceptedUserTermsMapper;
import com.dravono.apps.feature.community.event.details.AdDetailsSectionsFactory;
import com.dravono.apps.feature.community.event.details.EventValueHolder;
import com.dravono.apps.feature.community.event.details.EventViewActionMapper;
import com.dravono.apps.feature.community.event.details.EventViewModel;
import com.dravono.apps.feature.community.event.details.ViewShowTracker;
import com.dravono.apps.feature.community.event.details.feedback.FeedbackShowEvaluator;
import com.dravono.apps.feature.community.event.details.feedback.FeedbackStartupInitializer;
import com.dravono.apps.feature.community.event.details.pagebuilder.HomePageUrlBuilder;
import com.dravono.apps.feature.community.event.details.twitter.TwitterUrlBuilder;
import community.SelectedCommunityOrEventManager;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import generator.ConfigSectionGenerator;
import generator.SponsorSectionGenerator;
import userterms.UserTermsFetcher;
import webview.WebViewFactory;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The community screens' view models, for ViewModelComponent.
 */
@Module
public abstract class CommunityViewModels {
    /**
     * Binds reuses the graph's own binding for each class, so these three must be constructible by
     * the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeTabDecisionMakerViewModel.class)
    @HiltViewModelMap
    abstract ViewModel homeTabDecisionMakerViewModel(HomeTabDecisionMakerViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CommunityListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel communityListViewModel(CommunityListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(EventListPresenter.class)
    @HiltViewModelMap
    abstract ViewModel eventListPresenter(EventListPresenter viewModel);

    // The event home: its sections, advert, join prompt, user terms and feedback forms.
    @Provides
    @IntoMap
    @ClassKey(EventViewModel.class)
    @HiltViewModelMap
    static ViewModel eventViewModel(CoreDependencies baseDependencies, @ApplicationContext Context context,
            AppColoringManager coloringManager, EventViewActionConverter viewActionConverter,
            EventViewActionMapper eventViewActionMapper, SelectedCommunityOrEventManager selection,
            SessionManager sessionManager, EventValueHolder guestModeStorage, ViewShowTracker viewShowTracker,
            ScreenContextCache screenContextCache, SelectedEventRepository selectedEventRepository,
            UserTermRepository userTermRepository, Analytics analytics, TwitterXRepository twitterXRepository,
            EventSlotsCache eventSlotsCache, WebViewFactory webViewFactory, HomePageUrlBuilder homePageUrlBuilder) {
        // One ViewColorResolver feeds MyVisitConverter, the map converter and the config section's
        // display-mode colors, so all of them resolve colors through the same coloring manager.
        ViewColorResolver colors = new ViewColorResolver(coloringManager);
        // Redirections are handled three ways. View actions go through ViewActionConverter, which
        // also takes the injected EventViewActionConverter; the other two paths are
        // MyVisitConverter and MapViewConverter.
        RedirectionConverter redirections = new RedirectionConverter(
                new ViewActionConverter(new LoadedViewFinder(), viewActionConverter, new RedirectionActionMapper(), coloringManager),
                new MyVisitConverter(colors),
                new MapViewConverter(new MapEventViewConverter(new MapDataConverter(), colors)));
        // Opens the preferences file named feedback in private mode. Android returns the same
        // SharedPreferences object for the same name within a process, so stores from different
        // view models see one data set. This store is shared by the show evaluator and the startup
        // initializer below.
        FeedbackStore feedbackStore = new SharedPreferencesFeedbackStore(
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE));
        // The guest mode holder goes both into the registration resolver and to the view model
        // directly. AdDetailsSectionsFactory gets a ConfigSectionGenerator over the shared colors
        // plus a SponsorSectionGenerator. The user terms helpers and the feedback helpers are new
        // for each view model.
        return new EventViewModel(baseDependencies,
                new AdDetailsSectionsFactory(coloringManager,
                        new ConfigSectionGenerator(new ViewDataMapper(new DisplayModeColorResolver(colors))),
                        new SponsorSectionGenerator()),
                redirections, eventViewActionMapper, selection,
                new RegistrationActionResolver(sessionManager, guestModeStorage, new RegistrationAvailabilityEvaluator()),
                guestModeStorage, viewShowTracker, screenContextCache, selectedEventRepository,
                new UserTermsFetcher(userTermRepository, new UserTermInputConverter()), new UnacceptedUserTermsMapper(),
                analytics, new FeedbackShowEvaluator(feedbackStore), new FeedbackStartupInitializer(feedbackStore),
                twitterXRepository, new TwitterUrlBuilder(), eventSlotsCache, webViewFactory, homePageUrlBuilder);
    }
}
