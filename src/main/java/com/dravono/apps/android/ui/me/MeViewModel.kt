/*
 * Runs the "me" screen: it builds the screen's item list from the login state and the streamed
 * user settings, tracks loading, error and dialog state, and turns taps into one-shot navigation
 * events. execute first drops earlier subscriptions, then either posts a logged-out item list or
 * subscribes to accessRepository.settingsStream and fetches the app config. Each emitted MeData
 * rebuilds the items and may raise a language dialog once; when the stream completes, the schedule
 * and bookmarks buttons on the profile item are shown or hidden. Menu links use URLs from the
 * fetched config and fall back to string resources while it is null.
 */
package com.dravono.apps.android.ui.me

import com.apollographql.apollo.api.Optional
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.android.compose.components.MeScreenItem
import com.dravono.apps.android.compose.components.TopViewButtonData
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.ConfigRepository
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.model.ContentContext
import app.eventperson.domain.MeData
import com.dravono.apps.core.data.repository.LocaleMapper
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion
import com.dravono.apps.core.ui.base.UiAction
import community.SelectedCommunityOrEventManager
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import language.BackendLanguage
import language.LanguageActionsRepository
import livedata.SingleLiveEvent
import language.AppLanguage
import app.people.User
import app.di.StringIds
import timber.log.Timber

class MeViewModel(
    baseDependencies: CoreDependencies,
    private val stringResourceProvider: StringResourceProvider,
    private val userRepository: UserRepositoryImpl,
    private val configRepository: ConfigRepository,
    private val accessRepository: AccessRepository,
    private val languageRepository: LocaleMapper,
    private val languageActionsRepository: LanguageActionsRepository,
    private val meScreenComponentListGenerator: MeComponentsBuilder,
    private val supportHandler: SupportHandlerWithErrorConversion,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val myBookmarksButtonUseCase: MyBookmarksButtonUseCase
) : BaseViewModel<MeViewState>(baseDependencies), ActionCallback {
    /**
     * Written only by a successful fetchAppConfig; stays null before that or after a failed fetch,
     * so handleMenuType then uses the resource URLs.
     */
    var appConfig: AppConfig? = null
        private set

    private var currentUserId: String? = null
    /**
     * Latest user built from the settings stream; null until the first emission or when
     * fromSelfUser yields null, in which case openMyProfile does nothing.
     */
    private var currentUser: UserModel? = null

    /**
     * Each navigation event is delivered once; values are set directly, so callers must already be
     * on the main thread, which observeMe ensures for stream callbacks via observeOn(ui).
     */
    private val _actionEvents = SingleLiveEvent<MeNavigationEvent>()
    internal val actionEvents: LiveData<MeNavigationEvent> = _actionEvents

    /**
     * Posts a placeholder list with no user and isLoading true, so the screen renders before
     * execute loads data.
     */
    override fun onInitialize() {
        super.onInitialize()
        val meComponents = meScreenComponentListGenerator.buildMeComponents(
            userModel = null,
            isLoggedIn = isLoggedIn(),
            userIsOrganizerOfAnyEvent = false,
            isVolunteerOfAnyEvent = false
        )
        postStateWithDefaults(MeViewState(meScreenComponents = meComponents, isLoading = true))
    }

    fun dismissDialog() {
        postStateWithDefaults(state.copy(meDialogState = MeDialogState.NoDialog))
    }

    override fun execute() {
        // Clearing first keeps repeated execute calls from stacking several settings stream
        // subscriptions.
        clearDisposables()
        if (!isLoggedIn()) {
            val meComponents = meScreenComponentListGenerator.buildMeComponents(
                userModel = null,
                isLoggedIn = isLoggedIn(),
                userIsOrganizerOfAnyEvent = false,
                isVolunteerOfAnyEvent = false
            )
            // A fresh MeViewState rather than a copy, so dialog, error and loading fields return
            // to their defaults when logged out.
            postStateWithDefaults(MeViewState(meScreenComponents = meComponents))
            return
        }

        // Copying keeps the current items visible while the stream loads.
        postStateWithDefaults(state.copy(isLoading = true))
        observeMe()
    }

    fun openMyProfile() {
        currentUser?.let {
            val myId = it.identifier
            val eventId = eventRepository.activeEventId
            // Pairs the cached user's identifier, data and status with the active event id;
            // nothing is emitted if no user has arrived yet.
            val peopleUser = User.PersonSourceRemote(myId, eventId, it.data, it.status)
            _actionEvents.value = MeNavigationEvent.OpenProfile(peopleUser)
        }
    }

    fun openTwitter() {
        _actionEvents.value = MeNavigationEvent.OpenTwitterAppOrBrowser
    }

    fun sendFeedbackEmail() {
        _actionEvents.value = MeNavigationEvent.SendFeedbackEmail
    }

    /**
     * Runs on the io scheduler without observeOn, so appConfig is assigned from that thread;
     * failures are only logged and leave the previous value.
     */
    private fun fetchAppConfig() {
        val observable = configRepository.getCachedOrFetchedAppConfig()
            .subscribeOn(schedulers.io())

        addDisposable(
            observable.subscribeBy(
                onError = { Timber.e("Error fetching application config!") },
                onSuccess = { appConfig = it }
            )
        )
    }

    /**
     * An event id wins over a community id: with both set the result is Event. Returns null when
     * neither is set, and the schedule and bookmarks actions then emit nothing.
     */
    private fun currentContentContext(): ContentContext? {
        val communityId = selectedCommunityOrEventManager.selectedCommunityId
        val eventId = selectedCommunityOrEventManager.selectedEventId
        
        return when {
            eventId != null -> ContentContext.Event(eventId = eventId)
            communityId != null -> ContentContext.Community(communityId = communityId)
            else -> null
        }
    }

    fun openLogin() {
        _actionEvents.value = MeNavigationEvent.OpenLoginScreen
    }

    fun openMyBookmarks() {
        val context = currentContentContext() ?: return
        _actionEvents.value = MeNavigationEvent.OpenMyBookmarks(context)
    }

    fun openContacts() {
        _actionEvents.value = MeNavigationEvent.OpenContactsScreen
    }

    fun openMySchedule() {
        val context = currentContentContext() ?: return
        _actionEvents.value = MeNavigationEvent.OpenMySchedule(context)
    }

    fun openPlayStore() {
        _actionEvents.value = MeNavigationEvent.OpenPlayStore
    }


    fun showLogoutDialog() {
        postStateWithDefaults(state.copy(meDialogState = MeDialogState.ShowLogoutDialog))
    }

    fun showErrorDialog() {
        postStateWithDefaults(state.copy(meDialogState = MeDialogState.ShowErrorDialog))
    }

    /**
     * Every web page branch prefers the config URL and falls back to the resource URL; the title
     * always comes from resources.
     */
    private fun handleMenuType(type: MeMenuItem) {
        when (type) {
            MeMenuItem.CONTACT_US -> handleContactUsClick()
            MeMenuItem.LEGAL_NOTICE -> {
                showWebPage(
                    appConfig?.legalNoticeUrl ?: stringResourceProvider.getString(StringIds.LEGAL_NOTICE_URL),
                    stringResourceProvider.getString(StringIds.LEGAL_NOTICE_TITLE)
                )
            }

            MeMenuItem.COOKIE_POLICY -> {
                showWebPage(
                    appConfig?.cookiePolicyUrl ?: stringResourceProvider.getString(StringIds.COOKIE_POLICY_URL),
                    stringResourceProvider.getString(StringIds.COOKIE_POLICY_TITLE)
                )
            }

            MeMenuItem.PRIVACY_POLICY -> {
                showWebPage(
                    appConfig?.privacyPolicyUrl ?: stringResourceProvider.getString(StringIds.PRIVACY_POLICY_URL),
                    stringResourceProvider.getString(StringIds.PRIVACY_POLICY_TITLE)
                )
            }

            MeMenuItem.TERMS_OF_USE -> {
                showWebPage(
                    appConfig?.termsOfUseUrl ?: stringResourceProvider.getString(StringIds.TERMS_OF_USE_URL),
                    stringResourceProvider.getString(StringIds.TERMS_OF_USE_TITLE)
                )
            }

            MeMenuItem.RESOURCE_CENTER -> {
                showWebPage(
                    appConfig?.resourceCenterUrl ?: stringResourceProvider.getString(StringIds.RESOURCE_CENTER_URL),
                    stringResourceProvider.getString(StringIds.RESOURCE_CENTER_TITLE)
                )
            }
        }
    }

    /**
     * Only an app support URL opens a page; an Error result posts its message, and Success changes
     * nothing.
     */
    private fun handleContactUsClick() = viewModelScope.launch {
        val eventId = eventRepository.activeEventId
        when (val supportResult = supportHandler.openSupport(eventId)) {
            is UiAction.OpenAppSupportUrl -> showWebPage(supportResult.url, stringResourceProvider.getString(StringIds.CONTACT_US_TITLE))
            is UiAction.Result -> {
                when (supportResult) {
                    is UiAction.Result.Error -> postStateWithDefaults(state.copy(errorMessage = supportResult.message))

                    is UiAction.Result.Success -> {}
                }
            }
        }
    }

    /**
     * onNext updates the items on every emission, but button visibility is computed only when the
     * stream completes; an error ends loading with a message. The config fetch is started again on
     * each call.
     */
    private fun observeMe() {
        // If user is logged in, observe their data
        val observable = accessRepository.settingsStream
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
        addDisposable(
            observable.subscribeBy(
                onError = { onProfileFetchError(it) },
                onComplete = { setUpMyScheduleAndMyBookmarksButtonVisibilityState() },
                onNext = { onMeFetched(it) })
        )
        fetchAppConfig()
    }

    fun onMenuClick(type: MeMenuItem) {
        handleMenuType(type)
    }

    /**
     * Used for saveUserLanguage failures; unlike onProfileFetchError it also logs the throwable.
     */
    private fun onError(e: Throwable) {
        Timber.e(e)
        val errorMessage = errorMapper().getErrorMessage(e)
        postStateWithDefaults(state.copy(errorMessage = errorMessage, isLoading = false))
    }

    /**
     * The language check runs before the new item list is posted, so a dialog event may fire
     * before the screen stops loading.
     */
    private fun onMeFetched(meData: MeData) {
        val userModel = UserModel.fromSelfUser(meData.selfUser)
        currentUser = userModel
        currentUserId = userModel?.identifier

        // Skipped when the code is absent or maps to no known backend language.
        meData.languageCode?.let {
            val targetLanguage = LanguageMapper.findBackendLanguage(it)
            targetLanguage?.let { detected ->
                checkBackendLanguage(detected)
            }
        }

        postStateWithDefaults(
            state.copy(
                meScreenComponents = meScreenComponentListGenerator.buildMeComponents(
                    userModel = currentUser,
                    isLoggedIn = isLoggedIn(),
                    userIsOrganizerOfAnyEvent = meData.userIsEventsAdmin,
                    isVolunteerOfAnyEvent = meData.userIsMemberOfAnExhibitor
                ),
                isLoading = false
            )
        )
    }

    private fun onProfileFetchError(error: Throwable) {
        val errorMessage = errorMapper().getErrorMessage(error)
        postStateWithDefaults(state.copy(errorMessage = errorMessage, isLoading = false))
    }

    /**
     * Shows the language dialog at most once, guarded by languageDialogShown, and only when the
     * app language is set and maps to a backend language; otherwise it returns silently. Example:
     * backend reports language A while the app maps to language B, so the flag is set and
     * OpenLanguageDialog(A, name of B) is emitted; a later call does nothing.
     */
    private fun checkBackendLanguage(backendLanguageEnum: BackendLanguage) {
        // Always assigned before the comparison below, because the only other branch returns.
        lateinit var appLocalLanguage: BackendLanguage
        val currentAppLanguage = languageRepository.appLanguage
        if (!languageActionsRepository.languageDialogShown && currentAppLanguage != null) {
            currentAppLanguage.let {
                val checkAppLang = LanguageMapper.findBackendLanguageFor(currentAppLanguage)
                if (checkAppLang != null) {
                    appLocalLanguage = checkAppLang
                } else {
                    return
                }
            }

            // Equal languages leave the flag unset, so a later mismatch can still show the dialog.
            if (backendLanguageEnum != appLocalLanguage) {
                languageActionsRepository.languageDialogShown = true
                _actionEvents.value = MeNavigationEvent.OpenLanguageDialog(backendLanguageEnum,
                        stringResourceProvider.getString(appLocalLanguage.languageNameRes)
                    )
            }
        }
    }

    private fun showWebPage(url: String, toolbarTitle: String) {
        _actionEvents.value = MeNavigationEvent.OpenWebView(url, toolbarTitle)
    }

    /**
     * Any failure in the bookmarks use case is turned into a hidden button rather than an error.
     */
    private fun setUpMyScheduleAndMyBookmarksButtonVisibilityState() {
        viewModelScope.launch {
            // Schedule visibility needs only a content context, while bookmarks also need the use
            // case's approval.
            val isMyScheduleButtonVisible = currentContentContext() != null
            val context = currentContentContext()
            val isMyBookmarksButtonVisible: Boolean = if (context == null) {
                false
            } else {
                runCatching {
                    myBookmarksButtonUseCase.isMyBookmarksButtonVisible(context)
                }.getOrDefault(false)
            }

            updateButtonVisibility(isMyScheduleButtonVisible, isMyBookmarksButtonVisible)
        }
    }

    private fun notifyLogOutComplete() {
        _actionEvents.value = MeNavigationEvent.OpenWelcomeScreen
    }

    /**
     * Takes the first Profile item, sets its button flags and swaps it in for every Profile entry.
     * Example: items [Profile, Link] with flags (true, false) become [Profile with schedule shown
     * and bookmarks hidden, Link]. Without a Profile item nothing is posted.
     */
    private fun updateButtonVisibility(isMyScheduleBtnVisible: Boolean, isMyBookmarkBtnVisible: Boolean){
        val currentComponents = state.meScreenComponents

        val profileItem = currentComponents.filterIsInstance<MeScreenItem.Profile>().firstOrNull()
        if(profileItem != null) {
            val topViewButtonData = TopViewButtonData(
                isMyScheduleBtnVisible, isMyBookmarkBtnVisible
            )
            val updatedProfileItem = profileItem.copy(topViewButtonData = topViewButtonData)
            val updatedMeComponents = currentComponents.map {
                if (it is MeScreenItem.Profile) updatedProfileItem else it
            }
            postStateWithDefaults(
                state.copy(
                    meScreenComponents = updatedMeComponents.toImmutableList()
                )
            )
        }
    }

    /**
     * Logout failures are swallowed, so the welcome screen opens whether or not the repository
     * call succeeds.
     */
    @SuppressLint("CheckResult")
    fun logOut() {
        viewModelScope.launch {
            runCatching { accessRepository.logOut() }
            notifyLogOutComplete()
        }
    }

    /**
     * Sends the app's current language to the backend; success is ignored and only errors reach
     * onError.
     */
    fun saveUserLanguage() {
        val appLanguage = languageRepository.appLanguage
        val input = Core_UserInput(
            language = Optional.present(
                LanguageMapper.toCoreLanguageEnum(appLanguage)
            )
        )
        val observable = userRepository
            .updateUser(input)
            .subscribeOn(schedulers.io())
        addDisposable(observable.subscribeBy(onError = { onError(it) }))
    }

    /**
     * Stores the chosen language's code and country as the app language, then restarts on the main
     * screen with a cleared stack; the backend copy is not updated here.
     */
    fun changeLanguage(backendLanguageEnum: BackendLanguage) {
        with(backendLanguageEnum) {
            languageRepository.appLanguage = AppLanguage(languageCode, languageCountry)
            _actionEvents.value = MeNavigationEvent.OpenMainScreenWithClearStack
        }
    }
}
