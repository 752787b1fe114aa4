/*
 * Drives the welcome screen. On initialization it posts a state with guest mode off, then asks
 * accessRepository for a status code and turns guest mode on when that number is above zero.
 * Alongside, it follows the profile stream from configRepository and keeps the latest terms and
 * privacy URLs, which the click handlers copy into one-shot effects.
 */
package com.dravono.apps.feature.login.welcome

import androidx.lifecycle.LiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.kotlin.subscribeBy
import livedata.SingleLiveEvent
import timber.log.Timber

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val accessRepository: AuthRepository,
    private val configRepository: ProfileRepository
) : BaseViewModel<WelcomeViewState>(baseDependencies) {
    /**
     * Null until the first AppConfig arrives; a click before then emits an effect carrying null.
     */
    private var termsOfUseUrl: String? = null
    private var privacyPolicyUrl: String? = null

    private val mutableEffects = SingleLiveEvent<WelcomeEffect>()
    val effects: LiveData<WelcomeEffect> = mutableEffects

    override fun onInitialize() {
        super.onInitialize()
        // Posted first so the screen has a state before the request finishes, and it stays if the
        // request fails.
        postState(WelcomeViewState(isGuestModeEnabled = false))
        loadAccessState()
    }

    fun loadAccessState() {
        val requestSingle = accessRepository.getStatusCode()
            .subscribeOn(schedulerProvider.io())

        requestSingle.subscribeBy(
            onError = ::onSuggestedEventsError,
            onSuccess = ::onSuggestedEventsCount
        ).addDisposable()

        // Each call of loadAccessState opens another config subscription alongside any earlier
        // one.
        observeAppConfig()
    }

    private fun observeAppConfig() {
        // distinctUntilChanged drops a profile equal to the one just before it, so repeated equal
        // emissions don't rewrite the URLs.
        val requestConfig = configRepository.observeProfile()
            .distinctUntilChanged()

        requestConfig.subscribeBy(
            onError = { Timber.d(it, "Error fetching app configuration") },
            onNext = ::updateTermsAndPrivacyPolicyUrl
        ).addDisposable()
    }

    private fun updateTermsAndPrivacyPolicyUrl(appConfig: AppConfig) {
        termsOfUseUrl = appConfig.termsOfUseUrl
        privacyPolicyUrl = appConfig.privacyPolicyUrl
    }

    /**
     * Example: a count of 3 posts isGuestModeEnabled = true; 0 or a negative count posts false.
     */
    private fun onSuggestedEventsCount(suggestedEventsCount: Int) {
        val state = WelcomeViewState(isGuestModeEnabled = suggestedEventsCount > 0)
        postState(state)
    }

    /**
     * Only logs; the state posted at initialization stays.
     */
    private fun onSuggestedEventsError(throwable: Throwable) {
        Timber.d(throwable, "Error loading suggested events count")
    }

    fun onPrivacyPolicyClicked() {
        mutableEffects.value = WelcomeEffect.OpenPrivacyPolicy(privacyPolicyUrl)
    }

    fun onTermsOfUseClicked() {
        mutableEffects.value = WelcomeEffect.OpenTermsOfUse(termsOfUseUrl)
    }

    fun onContinueAsGuest() {
        accessRepository.logout()
    }
}
