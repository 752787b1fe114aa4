/*
 * Drives a loading and error view state while the profile is fetched. Both load methods check the
 * network first: when offline they set an error-only state with the no-connection message.
 * Otherwise they set loading, run the request on the io scheduler, observe it on the main
 * scheduler and register the subscription through addDisposable. Completion clears loading, and an
 * error replaces the state with one holding the mapped message.
 */
package app.profile

import app.state.AppStateManager
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.LoadingViewState
import wz.d

class ProfileViewModel(baseDependencies: CoreDependencies,
                       private val appStateManager: AppStateManager) : BaseViewModel<LoadingViewState>(baseDependencies) {

    private fun onComplete() {
        // Copies the current state so that fields other than loading are kept.
        updateState(state.copy(loading = false))
    }

    private fun onError(throwable: Throwable) {
        // Logs the error
        o60.a_2.a.c(throwable)
        val message = preferences.errorMessage(throwable)
        updateState(LoadingViewState(errorMessage = message))
    }

    fun loadProfile() {
        if (appStateManager.isNetworkAvailable()) {
            updateState(LoadingViewState(loading = true))

            addDisposable(
                event.getProfile()
                    .observeOn(analytics.mainScheduler)
                    .subscribeOn(analytics.ioScheduler)
                    // Subscribes with error and completion callbacks
                    .d(::onError, ::onComplete)
            )
        } else {
            updateState(LoadingViewState(errorMessage = preferences.noConnectionMessage()))
        }
    }

    /**
     * Follows the same flow as loadProfile, but requests getLatestProfile instead.
     */
    fun loadLatestProfile() {
        if (appStateManager.isNetworkAvailable()) {
            updateState(LoadingViewState(loading = true))

            addDisposable(
                event.getLatestProfile()
                    .observeOn(analytics.mainScheduler)
                    .subscribeOn(analytics.ioScheduler)
                    // Subscribes with error and completion callbacks
                    .d(::onError, ::onComplete)
            )
        } else {
            updateState(LoadingViewState(errorMessage = preferences.noConnectionMessage()))
        }
    }
}
