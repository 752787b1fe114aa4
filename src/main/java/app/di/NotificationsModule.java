package app.di;

import android.app.NotificationManager;
import android.content.Context;
import appstate.AppStateManager;
import com.dravono.apps.android.notification.InAppNotificationManager;
import com.dravono.apps.android.notification.NotificationDispatcher;
import com.dravono.apps.android.notification.NotificationImageLoader;
import com.dravono.apps.android.notification.SystemNotificationDisplayer;
import com.dravono.apps.core.data.NotificationCounter;
import dagger.hilt.android.qualifiers.ApplicationContext;
import com.dravono.apps.core.data.graphql.CoreApolloClient;

import app.support.SupportHandler;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion;
import intercom.IntercomSupportHandler;
import language.LanguageActionsRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import notifications.NotificationDataConverter;
import requests.ConnectionRequestConverter;
import requests.MeetingRequestConverter;
import scheduler.SchedulerProvider;

/**
 * The notifications' singletons: one NotificationCounter, as it polls the unread count from
 * the moment it is made and the shell, the push handler and the notifications tab share its count.
 */
@Module
public abstract class NotificationsModule {

    @Provides
    @Singleton
    public static NotificationCounter notificationCounter(CoreApolloClient coreClient, SchedulerProvider schedulerProvider) {
        ConnectionRequestConverter connectionRequestConverter = new ConnectionRequestConverter();
        MeetingRequestConverter meetingRequestConverter = new MeetingRequestConverter();
        return new NotificationCounter(coreClient, schedulerProvider,
                new NotificationDataConverter(connectionRequestConverter, meetingRequestConverter),
                meetingRequestConverter, connectionRequestConverter);
    }

    /** Whether the app already offered to switch to the user's language, for the whole run. */
    @Provides
    @Singleton
    public static LanguageActionsRepository languageActionsRepository() {
        return new LanguageActionsRepository();
    }

    /** The support messenger (its stand-in in stubs/). */
    @Provides
    @Singleton
    public static SupportHandler supportHandler() {
        return new IntercomSupportHandler();
    }

    @Provides
    public static SupportHandlerWithErrorConversion supportHandlerWithErrorConversion(SupportHandler handler,
            ConfigRepository configRepository, StringResourceProvider strings) {
        return new SupportHandlerWithErrorConversion(handler, configRepository, strings);
    }

    /** A push becomes an in-app banner in front, else a system notification (FirebaseService). */
    @Provides
    public static NotificationDispatcher notificationDispatcher(@ApplicationContext Context context, AppStateManager appState,
            NotificationCounter counter, InAppNotificationManager inApp, SchedulerProvider schedulers) {
        return new NotificationDispatcher(appState, counter, inApp,
                new SystemNotificationDisplayer(context, context.getSystemService(NotificationManager.class)),
                new NotificationImageLoader(context, schedulers));
    }
}
