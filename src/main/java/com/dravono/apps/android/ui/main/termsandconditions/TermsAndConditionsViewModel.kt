/*
 * Holds the terms screen's state and emits one-off events for navigation and errors. Checkbox
 * updates and acceptance replace the state through postState, while link requests and outcomes are
 * set on the events stream that the activity observes. Accepting marks the state as loading and
 * runs the repository's pending-sync-count call on the io scheduler. On completion it clears
 * loading and emits Finish; on error it clears loading and emits ShowError.
 */
package com.dravono.apps.android.ui.main.termsandconditions

import app.di.StringIds
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import livedata.SingleLiveEvent
import timber.log.Timber
import rx.RxUtils

class TermsAndConditionsViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    private val userRepository: ContentRepository2,
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel<TermsAndConditionsState>(baseDependencies) {

    private val mutableEvents = SingleLiveEvent<TermsAndConditionsEvent>()
    val events: SingleLiveEvent<TermsAndConditionsEvent> = mutableEvents

    private fun onAcceptTermsSuccess() {
        postState(
            state.copy(
                isLoading = false
            )
        )
        // copy keeps isAcceptEnabled and clears only the loading flag; the Finish event then makes
        // the activity close itself.
        mutableEvents.value = TermsAndConditionsEvent.Finish
    }

    private fun onError(throwable: Throwable) {
        Timber.d(throwable, "Error accepting terms and conditions!")
        postState(
            state.copy(
                isLoading = false
            )
        )
        // Falls back in turn: an exception created with a null message has neither localized nor
        // plain text, so the fixed text is shown instead.
        val message = throwable.localizedMessage ?: throwable.message ?: "Error accepting terms and conditions!"
        mutableEvents.value = TermsAndConditionsEvent.ShowError(
            message
        )
    }

    fun updateAcceptEnabled(privacyPolicyIsChecked: Boolean, termsOfUseIsChecked: Boolean): Boolean {
        // Builds a fresh state rather than copying, so the loading flag is reset to false on every
        // checkbox change.
        return postState(
            TermsAndConditionsState(
                isAcceptEnabled = privacyPolicyIsChecked && termsOfUseIsChecked,
                isLoading = false
            )
        )
    }

    fun openPrivacyPolicy() {
        val title = stringResourceProvider.getString(StringIds.privacyPolicyTitle)
        val url = stringResourceProvider.getString(StringIds.privacyPolicyUrl)
        mutableEvents.value = TermsAndConditionsEvent.OpenWebPage(url, title)
    }

    fun openTermsOfUse() {
        val title = stringResourceProvider.getString(StringIds.termsOfUseTitle)
        val url = stringResourceProvider.getString(StringIds.termsOfUseUrl)
        mutableEvents.value = TermsAndConditionsEvent.OpenWebPage(url, title)
    }

    fun acceptTerms() {
        // isAcceptEnabled is set to true because a disabled button cannot be tapped, so both boxes
        // were checked when this ran.
        postState(
            TermsAndConditionsState(
                isAcceptEnabled = true,
                isLoading = true
            )
        )

        // Only completion and error are wired here, so acceptance counts as done when the stream
        // completes, whatever count it yields. addDisposable registers the subscription with the
        // base view model.
        RxUtils.subscribeWithHandlers(
            userRepository.getPendingSyncCount()
                .subscribeOn(schedulerProvider.io())
                // The outcome is told through LiveData, which is set on the main thread only
                .observeOn(schedulerProvider.ui()),
            onError = ::onError,
            onComplete = ::onAcceptTermsSuccess
        ).addDisposable()
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(): TermsAndConditionsViewModel
    }
}
