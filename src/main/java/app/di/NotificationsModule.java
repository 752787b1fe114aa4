package app.di;

import com.dravono.apps.core.data.NotificationCounter;
import com.dravono.apps.core.data.graphql.CoreApolloClient;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import notifications.NotificationDataConverter;
import requests.ConnectionRequestConverter;
import requests.MeetingRequestConverter;
import scheduler.SchedulerProvider;

/**
 * The notifications part's singletons: one NotificationCounter, as it polls the unread count from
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
}
