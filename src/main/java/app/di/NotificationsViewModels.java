package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel;
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestConverter;
import com.dravono.apps.core.data.NotificationCounter;
import com.dravono.apps.core.data.repository.MeetingRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;

import appstate.AppStateManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The notifications tab's view models, for ViewModelComponent.
 */
@Module
public abstract class NotificationsViewModels {
    // Its constructor carries no @Inject, so it is built here.
    @Provides
    @IntoMap
    @ClassKey(MeetingRequestsViewModel.class)
    @HiltViewModelMap
    static ViewModel meetingRequestsViewModel(CoreDependencies baseDependencies, NotificationCounter notifications,
                                              AppStateManager appState, MeetingRepository meetings) {
        return new MeetingRequestsViewModel(baseDependencies, notifications, appState, new MeetingRequestConverter(),
                meetings);
    }
}
