/*
 * Provides the application-wide basics: three SharedPreferences files (preferences, session,
 * feedback), each wrapped by its own store, the locale chain from stored preferences to a
 * locale-aware context, error-message mapping, and the config and authentication repositories.
 * CoreDependencies is the only unscoped @Provides here; it gathers the shared pieces each base
 * view model is built with. Several interfaces are bound onto concrete singletons, so SessionStore
 * and SessionManager, ProfileRepository and ConfigRepository, and AuthRepository and
 * AccessRepository each name one instance.
 */
package app.di;

import android.content.Context;

import com.dravono.apps.core.common.ContextWithLocaleGenerator;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.SharedPreferencesCleaner;
import com.dravono.apps.core.data.WebViewLogOutInitiator;
import com.dravono.apps.core.data.db.DatabaseFacade;
import com.dravono.apps.core.data.graphql.core.AuthorizationAccessApiClient;
import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.data.repository.EventSlotsCache;
import com.dravono.apps.feature.community.event.details.ViewedEventSet;
import com.google.firebase.messaging.FirebaseMessaging;
import analytics.Analytics;
import app.eventperson.domain.SelfUserMapper;
import auth.AuthRestApi;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SessionManager;
import com.dravono.apps.core.data.SessionStore;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.repository.AppLanguageRepository;
import com.dravono.apps.core.data.repository.EventRepository;
import com.dravono.apps.core.data.repository.LocaleMapper;
import com.dravono.apps.core.data.repository.ProfileRepository;
import com.dravono.apps.core.graphql.GraphQlErrorChecker;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.ui.base.LocaleContextProvider;
import com.dravono.apps.feature.community.event.details.feedback.FeedbackSessionCounter;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Singleton;

import app.feedback.prefs.SharedPreferencesFeedbackStore;
import appconfig.AppConfigConverter;
import kotlinx.coroutines.Dispatchers;
import app.presentation.ErrorMessageMapper;
import app.theme.AppColoringManager;
import scheduler.SchedulerProvider;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import vm.SessionPreferences;

/**
 * What the start and every screen's base need: preferences, the session, the app language and
 * launch counting. Each preferences file is the app's own, private.
 */
@Module
public abstract class StartModule {

    @Provides
    @Singleton
    static PreferencesManager preferencesManager(@ApplicationContext Context context) {
        // The locale mapper, coloring manager, config repository and access repository all read
        // through this one instance.
        return new PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    static SessionManager sessionManager(@ApplicationContext Context context) {
        // Session data is kept in its own file, apart from the general preferences, and wrapped by
        // SessionPreferences before SessionManager sees it.
        return new SessionManager(new SessionPreferences(
                context.getSharedPreferences("session", Context.MODE_PRIVATE)));
    }

    /**
     * Binding only; SessionStore users, AccessRepository and the user repository all hold the same
     * SessionManager.
     */
    @Binds
    abstract SessionStore sessionStore(SessionManager sessionManager);

    @Provides
    @Singleton
    static LocaleMapper localeMapper(PreferencesManager preferencesManager) {
        // AppLanguageRepository is exposed only under LocaleMapper, so a request for
        // AppLanguageRepository itself is not served here.
        return new AppLanguageRepository(preferencesManager);
    }

    @Provides
    @Singleton
    static LocaleContextProvider localeContextProvider(LocaleMapper localeMapper) {
        // Combines the singleton locale mapper with a context generator created here.
        return new LocaleContextProvider(localeMapper, new ContextWithLocaleGenerator());
    }

    @Provides
    @Singleton
    static FeedbackSessionCounter feedbackSessionCounter(@ApplicationContext Context context) {
        // Feedback counting is stored in its own file, separate from the preferences and session
        // files.
        return new FeedbackSessionCounter(new SharedPreferencesFeedbackStore(
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE)));
    }

    @Provides
    @Singleton
    static FirebaseAnalytics firebaseAnalytics(@ApplicationContext Context context) {
        // FirebaseAnalytics.getInstance already returns a process-wide instance; the scope only
        // caches it in the graph.
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    static SchedulerProvider schedulerProvider() {
        return new SchedulerProvider();
    }

    @Provides
    @Singleton
    static StringResourceProvider stringResourceProvider(@ApplicationContext Context context) {
        // Reads strings from the application context's resources, so this singleton holds no
        // activity.
        return new StringResourceProvider(context.getResources());
    }

    @Provides
    @Singleton
    static GraphQlErrorChecker graphQlErrorChecker() {
        return new GraphQlErrorChecker();
    }

    @Provides
    @Singleton
    static ErrorMessageMapper errorMessageMapper(StringResourceProvider stringResourceProvider,
            GraphQlErrorChecker graphQlErrorChecker) {
        // Combines string resources with GraphQL error detection to turn errors into messages.
        return new ErrorMessageMapper(stringResourceProvider, graphQlErrorChecker);
    }

    // What every BaseViewModel is built with.
    @Provides
    static CoreDependencies coreDependencies(SessionStore sessionStore, EventRepository eventRepository,
            ErrorMessageMapper errorMessageMapper, SchedulerProvider schedulerProvider) {
        // Unscoped: each base view model gets a new bundle, but the session store, error mapper
        // and scheduler inside it are this module's singletons.
        return new CoreDependencies(sessionStore, eventRepository, errorMessageMapper, schedulerProvider);
    }

    // The theme's colours, replaced by the app config's.
    @Provides
    @Singleton
    static AppColoringManager appColoringManager(@ApplicationContext Context context,
            ProfileRepository profileRepository, PreferencesManager preferencesManager) {
        // Its ProfileRepository parameter is bound to ConfigRepository below, so colours come from
        // the same config instance the rest of the app uses.
        return new AppColoringManager(context, profileRepository, preferencesManager);
    }

    // Loads the stored config and starts a fetch as soon as it is created.
    @Provides
    @Singleton
    static ConfigRepository configRepository(PreferencesManager preferencesManager,
            CoreApolloClient coreApolloClient, SchedulerProvider schedulerProvider) {
        // ProfileRepository, ConfigLoader and direct requests all lead to this single instance, so
        // whichever is injected first creates it. The config converter belongs only to it.
        return new ConfigRepository(preferencesManager, coreApolloClient, schedulerProvider,
                new AppConfigConverter(), Dispatchers.getIO());
    }

    @Binds
    abstract ProfileRepository profileRepository(ConfigRepository configRepository);

    // The session: sign-in, sign-out and the push token.
    @Provides
    @Singleton
    static AccessRepository accessRepository(@ApplicationContext Context context, CoreApolloClient coreApolloClient,
            AuthorizationAccessApiClient authorizationAccessApiClient, PreferencesManager preferencesManager,
            SessionManager sessionManager, DatabaseFacade databaseFacade, EventSlotsCache eventSlotsCache,
            AuthRestApi authRestApi) {
        // FirebaseMessaging::getInstance is passed as a method reference, so the messaging
        // instance is fetched only when the repository calls it. Analytics is constructed here,
        // not injected. The web-view logout initiator is given the main dispatcher and the
        // repository Dispatchers.IO.
        return new AccessRepository(context, FirebaseMessaging::getInstance, coreApolloClient,
                authorizationAccessApiClient, new Analytics(), preferencesManager, sessionManager, databaseFacade,
                eventSlotsCache, authRestApi, new SelfUserMapper(), new SharedPreferencesCleaner(context),
                new WebViewLogOutInitiator(context, Dispatchers.getMain()), Dispatchers.getIO());
    }

    /**
     * AuthRepository users get this same AccessRepository singleton.
     */
    @Binds
    abstract AuthRepository authRepository(AccessRepository accessRepository);

    // The events whose slots were viewed; a logout forgets them.
    @Provides
    @Singleton
    static EventSlotsCache eventSlotsCache() {
        // Exposed only as EventSlotsCache; AccessRepository receives this same instance.
        return new ViewedEventSet();
    }

    @Provides
    @Singleton
    static ConfigLoader configLoader(ConfigRepository configRepository) {
        // Wraps the singleton config repository.
        return new ConfigLoader(configRepository);
    }
}
