/*
 * Each method adds a key to Hilt's view model key set, and Hilt creates view models only for
 * classes in that set. The Boolean value is always true, so only the class key counts. Keep this
 * list in step with the @HiltViewModelMap providers in NotificationsViewModels, which build those
 * classes.
 */
package app.di;

import com.dravono.apps.android.ui.me.MeViewModel;
import com.dravono.apps.android.ui.me.language.LanguageViewModel;
import com.dravono.apps.android.ui.me.settings.SettingsViewModel;
import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel;

import com.dravono.apps.android.ui.notification.NotificationsViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import requestlist.BaseListViewModel;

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

    /**
     * The key is the generic BaseListViewModel class, which NotificationsViewModels builds as the
     * connection requests list. That is why the method name differs from the key.
     */
    @Provides
    @IntoMap
    @ClassKey(BaseListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean connectionRequestsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SettingsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean settingsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean meViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(NotificationsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean notificationsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(LanguageViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean languageViewModel() {
        return true;
    }
}
