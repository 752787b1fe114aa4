package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.android.ui.me.MeComponentsBuilder;
import com.dravono.apps.android.ui.me.MeViewModel;
import com.dravono.apps.android.ui.me.MyBookmarksButtonUseCase;
import com.dravono.apps.android.ui.me.settings.SettingsViewModel;
import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel;
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestConverter;
import com.dravono.apps.android.ui.notification.request.model.RequestConverter;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.NotificationCounter;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepositoryImpl;
import com.dravono.apps.core.data.repository.ContentRepository2;
import com.dravono.apps.core.data.repository.LocaleMapper;
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion;
import com.dravono.apps.core.data.repository.MeetingRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;

import appstate.AppStateManager;
import community.SelectedCommunityOrEventManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import language.LanguageActionsRepository;
import requestlist.BaseListViewModel;

/**
 * The notifications tab's, Me's and settings' view models, for ViewModelComponent.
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

    @Provides
    @IntoMap
    @ClassKey(BaseListViewModel.class)
    @HiltViewModelMap
    static ViewModel connectionRequestsViewModel(CoreDependencies baseDependencies, NotificationCounter notifications,
                                                 AppStateManager appState) {
        return new BaseListViewModel(baseDependencies, notifications, appState, new RequestConverter());
    }

    @Provides
    @IntoMap
    @ClassKey(SettingsViewModel.class)
    @HiltViewModelMap
    static ViewModel settingsViewModel(CoreDependencies baseDependencies, AppStateManager appState,
                                       UserRepositoryImpl users, AccessRepository access, ConfigRepository config,
                                       PreferencesManager preferences, StringResourceProvider strings) {
        return new SettingsViewModel(baseDependencies, appState, users, access, config, preferences, strings);
    }

    @Provides
    @IntoMap
    @ClassKey(MeViewModel.class)
    @HiltViewModelMap
    static ViewModel meViewModel(CoreDependencies baseDependencies, StringResourceProvider strings, UserRepositoryImpl users,
                                 ConfigRepository config, AccessRepository access, LocaleMapper locale,
                                 LanguageActionsRepository languageActions, SupportHandlerWithErrorConversion support,
                                 SelectedCommunityOrEventManager selection, ContentRepository2 content) {
        return new MeViewModel(baseDependencies, strings, users, config, access, locale, languageActions,
                new MeComponentsBuilder(), support, selection, new MyBookmarksButtonUseCase(content));
    }
}
