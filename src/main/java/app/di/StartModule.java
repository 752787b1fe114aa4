package app.di;

import android.content.Context;

import com.dravono.apps.core.common.ContextWithLocaleGenerator;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SessionManager;
import com.dravono.apps.core.data.SessionStore;
import com.dravono.apps.core.data.repository.AppLanguageRepository;
import com.dravono.apps.core.data.repository.LocaleMapper;
import com.dravono.apps.core.ui.base.LocaleContextProvider;
import com.dravono.apps.feature.community.event.details.feedback.FeedbackSessionCounter;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Singleton;

import app.feedback.prefs.SharedPreferencesFeedbackStore;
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
        return new PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    static SessionManager sessionManager(@ApplicationContext Context context) {
        return new SessionManager(new SessionPreferences(
                context.getSharedPreferences("session", Context.MODE_PRIVATE)));
    }

    @Binds
    abstract SessionStore sessionStore(SessionManager sessionManager);

    @Provides
    @Singleton
    static LocaleMapper localeMapper(PreferencesManager preferencesManager) {
        return new AppLanguageRepository(preferencesManager);
    }

    @Provides
    @Singleton
    static LocaleContextProvider localeContextProvider(LocaleMapper localeMapper) {
        return new LocaleContextProvider(localeMapper, new ContextWithLocaleGenerator());
    }

    @Provides
    @Singleton
    static FeedbackSessionCounter feedbackSessionCounter(@ApplicationContext Context context) {
        return new FeedbackSessionCounter(new SharedPreferencesFeedbackStore(
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE)));
    }

    @Provides
    @Singleton
    static FirebaseAnalytics firebaseAnalytics(@ApplicationContext Context context) {
        return FirebaseAnalytics.getInstance(context);
    }
}
