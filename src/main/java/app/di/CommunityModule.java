/*
 * Wires communities and events: singleton repositories and stores for community data, the cached
 * event and the current selection, the link matcher and router for deep links, date formatting,
 * and the converters and navigators behind the community page. Selection state flows from
 * PreferencesManager and EventCache into SelectedCommunityOrEventManager. That manager also holds
 * the singleton EventValueHolder, which CommunityViewModels passes to the event's registration
 * rules. Most providers are unscoped and build new helpers on each injection. The Singleton ones
 * are shared across the app, and the community view model factory captures its content builder and
 * tabs once per factory.
 */
package app.di;

import android.content.Context;

import com.dravono.apps.core.data.CommunitySelectionStore;
import com.dravono.apps.core.data.EventCache;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SelectedEventRepository;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.repository.CommunityRepository;
import com.dravono.apps.core.data.repository.CommunityRepositoryImpl;
import com.dravono.apps.core.data.repository.EventRepository;
import com.dravono.apps.core.common.DateProvider;
import analytics.Analytics;
import app.community.display.DisplayModeColorResolver;
import app.community.display.ViewDataMapper;
import app.navigation2.ActivityIntentFactory;
import appstate.AppStateManager;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.base.screencontext.ScreenContextCache;
import com.dravono.apps.core.ui.utils.UrlOpener;
import com.dravono.apps.feature.community.details.CommunityColoringAdjustment;
import com.dravono.apps.feature.community.details.CommunityDetailsContentBuilder;
import com.dravono.apps.feature.community.details.CommunityDetailsNavigator;
import com.dravono.apps.feature.community.details.CommunityEventGroupsGenerator;
import com.dravono.apps.feature.community.details.CommunityEventInfoMapper;
import com.dravono.apps.feature.community.details.CommunityEventMapper;
import com.dravono.apps.feature.community.details.CommunityIntentLauncher;
import com.dravono.apps.feature.community.details.CommunityRedirectLauncher;
import com.dravono.apps.feature.community.details.CommunityTabsProvider;
import com.dravono.apps.feature.community.details.CommunityViewModel;
import com.dravono.apps.feature.community.event.details.pagebuilder.HomePageUrlBuilder;
import com.dravono.apps.feature.community.event.details.pagebuilder.WebViewConfigurator;
import webtoken.WebTokenCookieManager;
import com.dravono.apps.feature.community.details.CommunityViewsConverter;
import com.dravono.apps.feature.community.event.details.DetailsActionNavigator;
import com.dravono.apps.feature.community.event.details.EventActionRouter;
import com.dravono.apps.feature.community.event.details.EventDeeplinkNavigator;
import com.dravono.apps.feature.community.event.details.EventPersonMapper;
import com.dravono.apps.feature.community.event.details.ViewShowTracker;
import com.dravono.apps.feature.people.person.MaskRelay;
import com.dravono.apps.feature.community.details.CommunityDeepLinkActionMapper;
import com.dravono.apps.feature.community.details.CommunityRedirectResolver;
import com.dravono.apps.feature.community.details.CommunityViewToActionConverter;
import com.dravono.apps.feature.community.event.details.EventValueHolder;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Singleton;

import app.deeplink.DeepLinkRouter;
import app.deeplink.HomeLinkResolver;
import app.deeplink.LinkResolver;
import app.deeplink.MyVisitTabResolver;
import app.event.BasicEventDataConverter;
import app.event.EventTypeMapper;
import app.event.dao.EventDao;
import app.event.redirect.FeedLinkGenerator;
import app.presentation.ViewColorResolver;
import app.theme.AppColoringManager;
import appconfig.AppConfig;
import community.CommunitySelector;
import community.SelectedCommunityOrEventManager;
import dagger.Module;
import deeplink.LinkQueryParamsRemover;
import deeplink.RegexGenerator;
import deeplink.SupportedLinksFactory;
import deeplink.SupportedLinksMatcher;
import dagger.Provides;
import deeplink.EventFragmentArgsLinkResolver;
import dagger.hilt.android.qualifiers.ApplicationContext;
import scheduler.SchedulerProvider;
import ui.date.format.AdjustingDateFormatterFactory;
import ui.date.format.CachedDateFormatter;
import ui.date.format.EventDateAdjuster;

/**
 * Communities and events: the community repository, the selection of a community or event, and
 * the event converters.
 */
@Module
public abstract class CommunityModule {

    /**
     * Singleton, so the converter provided below is requested once and kept for the repository's
     * lifetime.
     */
    @Provides
    @Singleton
    static CommunityRepository communityRepository(CoreApolloClient coreClient,
            BasicEventDataConverter basicEventDataConverter) {
        return new CommunityRepositoryImpl(coreClient, basicEventDataConverter);
    }

    /**
     * Unscoped: each injection gets a new converter with its own EventTypeMapper.
     */
    @Provides
    static BasicEventDataConverter basicEventDataConverter() {
        return new BasicEventDataConverter(new EventTypeMapper());
    }

    /**
     * The selection store and the event cache are singletons, so the selected community and the
     * cached event are each read and written through one object.
     */
    @Provides
    @Singleton
    static CommunitySelectionStore communitySelectionStore(PreferencesManager preferencesManager) {
        return new CommunitySelectionStore(preferencesManager);
    }

    @Provides
    @Singleton
    static EventCache eventCache(EventDao eventDao, SchedulerProvider schedulerProvider) {
        return new EventCache(eventDao, schedulerProvider);
    }

    /**
     * Joins the stored preferences with the cached events; both arguments are the singletons
     * above.
     */
    @Provides
    @Singleton
    static SelectedEventRepository selectedEventRepository(PreferencesManager preferencesManager,
            EventCache eventCache) {
        return new SelectedEventRepository(preferencesManager, eventCache);
    }

    /**
     * The manager takes the same EventValueHolder singleton that EventViewModel's registration
     * resolver receives, so the selection and registration see one guest mode value.
     */
    @Provides
    @Singleton
    static SelectedCommunityOrEventManager selectedCommunityOrEventManager(
            CommunitySelectionStore communitySelectionStore,
            SelectedEventRepository selectedEventRepository, EventValueHolder guestModeStorage) {
        return new SelectedCommunityOrEventManager(communitySelectionStore, selectedEventRepository,
                guestModeStorage);
    }

    // The guest mode of the selected event, shared with the registration rules.
    @Provides
    @Singleton
    static EventValueHolder guestModeStorage() {
        // This sharing holds only because of the Singleton scope; without it each injection would
        // get a separate holder.
        return new EventValueHolder();
    }

    /**
     * Unscoped, but it wraps the singleton manager, so every selector acts on the same selection.
     */
    @Provides
    static CommunitySelector communitySelector(SelectedCommunityOrEventManager manager,
            AppConfig appConfig) {
        return new CommunitySelector(manager, appConfig);
    }

    // The event's web home page: its address and the settings of the web view that shows it.
    @Provides
    static HomePageUrlBuilder homePageUrlBuilder(AppConfig appConfig) {
        return new HomePageUrlBuilder(appConfig);
    }

    @Provides
    static WebViewConfigurator webViewConfigurator(@ApplicationContext Context context,
            WebTokenCookieManager webTokenCookieManager) {
        // Built with the application context, not an activity's.
        return new WebViewConfigurator(context, webTokenCookieManager);
    }

    /**
     * Unscoped: each injection creates a new AppConfig from the application context. The community
     * view model factory below makes its own AppConfig instead of injecting this one.
     */
    @Provides
    static AppConfig appConfig(@ApplicationContext Context context) {
        return new AppConfig(context);
    }

    /**
     * The web pages the app opens itself: an event or a community, or one of their entities or
     * views ({host} stands for any web host of the platform).
     */
    @Provides
    @Singleton
    public static SupportedLinksMatcher supportedLinksMatcher() {
        // Built once, as a singleton. The factory gets an empty first list and these five
        // patterns. Event links reach down to a subId below the entity id, while community links
        // stop at the entity id, so a community link with a further segment has no pattern here.
        return new SupportedLinksMatcher(
                new SupportedLinksFactory(new LinkQueryParamsRemover(), new RegexGenerator())
                        .createSupportedLinks(
                                Collections.emptyList(),
                                Arrays.asList(
                                        "https://{host}/event/{slug}",
                                        "https://{host}/event/{slug}/{entity}/{id}",
                                        "https://{host}/event/{slug}/{entity}/{id}/{subId}",
                                        "https://{host}/c/{slug}",
                                        "https://{host}/c/{slug}/{entity}/{id}")));
    }

    @Provides
    public static DeepLinkRouter deepLinkRouter(SupportedLinksMatcher supportedLinksMatcher) {
        // Unscoped: each router gets new LinkResolver, MyVisitTabResolver and HomeLinkResolver
        // instances around the singleton matcher.
        return new DeepLinkRouter(supportedLinksMatcher, new LinkResolver(new MyVisitTabResolver()),
                new HomeLinkResolver());
    }

    @Provides
    static DateProvider dateProvider() {
        // Unscoped, so every injection of DateProvider gets its own instance.
        return new DateProvider();
    }

    /** The list rows' date formatting (BaseViewHolder's entry point). */
    @Provides
    @Singleton
    static CachedDateFormatter cachedDateFormatter(@ApplicationContext Context context) {
        // Calls dateProvider() directly instead of injecting it, so the formatter holds its own
        // DateProvider. As a singleton, this formatter is built once and shared by every consumer,
        // including the adjusting factory below.
        return new CachedDateFormatter(dateProvider(), context);
    }

    @Provides
    static AdjustingDateFormatterFactory adjustingDateFormatterFactory(
            CachedDateFormatter formatter, EventRepository eventRepository) {
        // Each factory shares the singleton formatter but gets a new EventDateAdjuster on the
        // injected EventRepository.
        return new AdjustingDateFormatterFactory(formatter, new EventDateAdjuster(eventRepository));
    }

    /** The deep-link screen's pieces: which redirection a link asks for, and the screen a view opens. */
    @Provides
    static CommunityRedirectResolver communityRedirectResolver() {
        return new CommunityRedirectResolver();
    }

    @Provides
    static CommunityViewToActionConverter communityViewToActionConverter(AppColoringManager coloringManager, AppConfig appConfig) {
        // Colors come from the coloring manager through ViewColorResolver, and links from a
        // FeedLinkGenerator on AppConfig. This converter is later handed to every
        // CommunityViewModel the factory below creates.
        return new CommunityViewToActionConverter(new ViewColorResolver(coloringManager),
                new FeedLinkGenerator(appConfig), new CommunityDeepLinkActionMapper());
    }

    /** A community's page: its view model by community, and where its views and links lead. */
    @Provides
    @Singleton
    static ScreenContextCache screenContextCache() {
        // Singleton, so CommunityViewModel and EventViewModel receive the same cache.
        return new ScreenContextCache();
    }

    /**
     * Unlike the chat factories, the dependencies here are injected directly rather than through
     * Provider. They are resolved when the factory itself is provided and then reused by every
     * view model it creates.
     */
    @Provides
    static CommunityViewModel.Factory communityViewModelFactory(CoreDependencies baseDependencies,
            EventsRepository eventsRepository, @ApplicationContext Context context, AppStateManager stateManager,
            AppColoringManager coloringManager, Analytics analytics, SelectedCommunityOrEventManager selection,
            MaskRelay maskRelay, CommunityViewToActionConverter converter, ViewShowTracker viewShowTracker,
            ScreenContextCache screenContextCache, CommunityRepository communityRepository) {
        // Built from a new AppConfig rather than the injected one. The same tabs instance goes
        // into both the content builder and the view model, so both see one tab set.
        CommunityTabsProvider tabs = new CommunityTabsProvider(new AppConfig(context));
        // Assembled once per factory and captured by the lambda, so all community view models from
        // one factory share this builder. View data colors pass through DisplayModeColorResolver
        // over ViewColorResolver.
        CommunityDetailsContentBuilder sections = new CommunityDetailsContentBuilder(eventsRepository,
                new CommunityEventMapper(), tabs, new CommunityEventGroupsGenerator(new CommunityEventInfoMapper()),
                new EventPersonMapper(), new CommunityViewsConverter(new ViewDataMapper(
                        new DisplayModeColorResolver(new ViewColorResolver(coloringManager)))));
        // Only initData varies per call; a new CommunityColoringAdjustment is made for each view
        // model.
        return initData -> new CommunityViewModel(baseDependencies, initData, sections, tabs, stateManager,
                new CommunityColoringAdjustment(coloringManager), analytics, selection, maskRelay, converter,
                viewShowTracker, screenContextCache, communityRepository);
    }

    @Provides
    static CommunityIntentLauncher communityIntentLauncher(ActivityIntentFactory navigator) {
        // The launchers, navigators and router from here down are all unscoped and built on
        // ActivityIntentFactory, with UrlOpener for those that can open a web address.
        return new CommunityIntentLauncher(navigator);
    }

    @Provides
    static CommunityRedirectLauncher communityRedirectLauncher(ActivityIntentFactory navigator) {
        return new CommunityRedirectLauncher(navigator);
    }

    @Provides
    static CommunityDetailsNavigator communityDetailsNavigator(CommunityIntentLauncher launcher, UrlOpener urlOpener) {
        // Takes the unscoped launcher from above, so each navigator gets a fresh one.
        return new CommunityDetailsNavigator(launcher, urlOpener);
    }

    @Provides
    static EventDeeplinkNavigator eventDeeplinkNavigator(ActivityIntentFactory navigator) {
        return new EventDeeplinkNavigator(navigator);
    }

    @Provides
    static DetailsActionNavigator detailsActionNavigator(ActivityIntentFactory navigator, UrlOpener urlOpener) {
        return new DetailsActionNavigator(navigator, urlOpener);
    }

    @Provides
    static EventActionRouter eventActionRouter(EventDeeplinkNavigator deeplinkNavigator, DetailsActionNavigator detailsNavigator) {
        // Composes the two navigators provided just above into one router.
        return new EventActionRouter(deeplinkNavigator, detailsNavigator);
    }

    @Provides
    static EventFragmentArgsLinkResolver eventFragmentArgsLinkResolver() {
        // Has its own MyVisitTabResolver, separate from the one inside deepLinkRouter's
        // LinkResolver.
        return new EventFragmentArgsLinkResolver(new MyVisitTabResolver());
    }
}
