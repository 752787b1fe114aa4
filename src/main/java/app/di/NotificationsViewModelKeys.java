package app.di;

import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of NotificationsViewModels, for the activity component.
 */
@Module
public abstract class NotificationsViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(MeetingRequestsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean meetingRequestsViewModel() {
        return true;
    }
}
