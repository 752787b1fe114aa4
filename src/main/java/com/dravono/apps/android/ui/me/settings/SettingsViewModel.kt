/*
 * Backs a settings screen by keeping a SettingsState for theme mode, login and online-status
 * visibility, and posting one-shot SettingsEvents (open a URL, show a message, navigate away) to
 * the view. loadSettings is meant to run first. It seeds theme and login state, subscribes to the
 * current user to fill the visibility toggle, and caches the app config whose baseUrl later
 * decides whether opening settings yields a URL or an unavailable message. Theme changes are
 * written to preferences and applied through AppCompatDelegate at once. Visibility changes are
 * posted to state before being sent to the server as the inverse hidePresenceStatus flag.
 */
package com.dravono.apps.android.ui.me.settings

import com.apollographql.apollo.api.Optional
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import appstate.AppStateManager
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.android.coreapi.type.Core_UserPreferencesInput
import com.dravono.apps.android.ui.me.UserModel
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.ConfigRepository
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.data.model.SelfUser
import livedata.SingleLiveEvent
import timber.log.Timber
import app.di.StringIds
import settings.view.SettingsState
import settings.view.ThemeMode
import io.reactivex.rxjava3.kotlin.subscribeBy

class SettingsViewModel(
    baseDependencies: CoreDependencies,
    private val appStateManager: AppStateManager,
    private val userRepository: UserRepositoryImpl,
    private val accessRepository: AccessRepository,
    private val configRepository: ConfigRepository,
    private val preferencesManager: PreferencesManager,
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel<SettingsState>(baseDependencies) {

    /**
     * Carries one-shot events, apart from SettingsState; events exposes the same object read-only.
     */
    private val mutableState: SingleLiveEvent<SettingsEvent> = SingleLiveEvent<SettingsEvent>()
    val events: LiveData<SettingsEvent> = mutableState

    override val currentState: SettingsState
        get() = state

    /**
     * Stays null until the config call in loadSettings succeeds, and while it is null
     * emitNavigation shows a message instead of a URL.
     */
    private var appConfig: AppConfig? = null

    /**
     * Only posts a NavigateAway event; the SettingsState itself is left untouched.
     */
    fun resetState() {
        mutableState.postValue(SettingsEvent.NavigateAway)
    }

    fun onSettingsRetried() {
        emitNavigation()
    }

    fun onSettingsOpened() {
        emitNavigation()
    }

    /**
     * With a cached baseUrl B the event is OpenUrl("B/settings"); without a config, or with a null
     * baseUrl, it is a ShowMessage with the settings-unavailable string.
     */
    private fun emitNavigation() {
        val appBaseUrl = getAppBaseUrl()
        val event = appBaseUrl?.let {
            SettingsEvent.OpenUrl("$it/settings")
        }
            ?: SettingsEvent.ShowMessage(stringResourceProvider.getString(StringIds.settingsUnavailable))
        mutableState.postValue(event)
    }

    fun setThemeMode(themeMode: ThemeMode) {
        // The stored preference is the AppCompatDelegate night-mode int itself, so loadSettings
        // can read it back through intToThemeMode.
        val settingsThemMode = themeModeToInt(themeMode)
        preferencesManager.themeMode = settingsThemMode
        // Hotswap theme automatically
        AppCompatDelegate.setDefaultNightMode(settingsThemMode)
    }

    fun setOnlineStatusVisible(isOnlineStatusVisible: Boolean) {
        // When offline, nothing is sent to the server. The toggle is posted back to the opposite
        // of the requested value, the rest of the state kept, and an offline message is shown.
        if (!appStateManager.isOnline()) {
            // Revert the toggle and tell the user the change cannot be saved
            postStateWithDefaults(
                currentState.copy(
                    isOnlineStatusVisible = !isOnlineStatusVisible
                )
            )
            mutableState.postValue(SettingsEvent.ShowMessage(errorMessageProvider.getOfflineMessage()))
            return
        }
        // The toggle is posted before the request, and on failure onError shows a message but does
        // not restore the previous value.
        postStateWithDefaults(
            currentState.copy(isOnlineStatusVisible = isOnlineStatusVisible)
        )
        // The server field is the inverse: a visible status is sent as hidePresenceStatus = false.
        val input = Core_UserInput(
            userPreferences = Optional.present(
                Core_UserPreferencesInput(hidePresenceStatus = Optional.present(!isOnlineStatusVisible))
            )
        )
        addDisposable(
            userRepository.updateUser(input)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeBy(
                    { onError(it) },
                    { logOnlineStatusChange(isOnlineStatusVisible) }
                )
        )
    }

    override fun onInitialize() {
        super.onInitialize()
        // Gives later currentState.copy calls a default SettingsState to start from.
        updateState(SettingsState())
    }

    fun loadSettings() {
        postStateWithDefaults(
            currentState.copy(isLoggedIn = isLoggedIn(), themeMode = intToThemeMode(preferencesManager.themeMode))
        )
        // The user stream is subscribed only when logged in, and each emitted user updates the
        // visibility toggle through onGetMe.
        if (isLoggedIn()) {
            addDisposable(
                accessRepository.observeCurrentUser()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribeBy(
                        onError = { onError(it) },
                        onNext = { onGetMe(it) }
                    )
            )
        }
        // There is no observeOn here, so storeAppConfig runs on the io scheduler. A failure is
        // only logged, and appConfig keeps its previous value.
        addDisposable(
            configRepository.getCachedOrFetchedAppConfig()
                .subscribeOn(schedulers.io())
                .subscribeBy(
                    { logConfigError(it) },
                    { storeAppConfig(it) }
                )
        )
    }

    private fun onError(throwable: Throwable) {
        Timber.e(throwable)
        // Clears the error field in state and shows the error as a one-shot message event instead.
        postStateWithDefaults(
            currentState.copy(error = null)
        )
        mutableState.postValue(SettingsEvent.ShowMessage(errorMessageProvider.getErrorMessage(throwable)))
    }

    private fun onGetMe(selfUser: SelfUser) {
        val userModel = UserModel.factory.create(selfUser)
        // The user model stores the hidden flag, so it is inverted to get visibility.
        postStateWithDefaults(
            currentState.copy(isOnlineStatusVisible = !userModel.hidePresenceStatus)
        )
    }

    private fun logOnlineStatusChange(isOnlineStatusVisible: Boolean) {
        Timber.d("Changed user preference to hide status to: ${isOnlineStatusVisible}")
    }

    /**
     * Any mode other than LIGHT or DARK follows the system, so AUTOMATIC maps to
     * MODE_NIGHT_FOLLOW_SYSTEM and back to AUTOMATIC.
     */
    private fun themeModeToInt(themeMode: ThemeMode): Int {
        return when (themeMode) {
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    private fun intToThemeMode(settingsThemMode: Int): ThemeMode {
        // Any stored int other than NO or YES, including follow-system, reads back as AUTOMATIC.
        return when (settingsThemMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> ThemeMode.LIGHT
            AppCompatDelegate.MODE_NIGHT_YES -> ThemeMode.DARK
            else -> ThemeMode.AUTOMATIC
        }
    }

    private fun getAppBaseUrl(): String? {
        return appConfig?.baseUrl
    }

    private fun logConfigError(it: Throwable) {
        // Logs only a fixed message; the throwable passed in is not included.
        Timber.e("Error fetching application config!")
    }

    private fun storeAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
    }
}
