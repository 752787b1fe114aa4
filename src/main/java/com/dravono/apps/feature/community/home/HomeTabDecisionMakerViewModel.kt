/*
 * Decides which home target to emit: a selected event, a selected community, or nothing. Once a
 * single community has been launched, refresh emits straight from the stored selection. Otherwise
 * it first loads the profile config on the io scheduler with a 5 second limit. On success it marks
 * the selection manager loaded, may select the configured community, and then emits. On failure it
 * logs and emits anyway, so the screen always gets an event.
 */
package com.dravono.apps.feature.community.home

import androidx.lifecycle.LiveData
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.model.ContentConfig
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.SimpleViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import community.CommunitySelector
import community.SelectedCommunityOrEventManager
import livedata.SingleLiveEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit

@HiltViewModel
public class HomeTabDecisionMakerViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val configRepository: ProfileRepository,
    private val preferencesManager: PreferencesManager,
    private val navigationModeHandler: CommunitySelector
): BaseViewModel<SimpleViewState>(baseDependencies) {

    /**
     * The mutable source stays private, and observers get only the read-only LiveData view.
     */
    private val mutableHomeEvent = SingleLiveEvent<HomeEvent>()
    public val homeEvent: LiveData<HomeEvent> = mutableHomeEvent

    public fun refresh() {
        // This flag is set by launchSingleCommunity. Once true, later refreshes make no config
        // request.
        if (preferencesManager.alreadyLaunchedSingleCommunity) {
            postHomeEvent()
        } else {
            val appConfigRequest = loadAppConfig()
                .subscribeOn(schedulerProvider.io())
                .timeout(5L, TimeUnit.SECONDS)

            // subscribeBy takes onError first and onSuccess second, so swapping these references
            // would route results to the wrong handler.
            appConfigRequest.subscribeBy(::onAppConfigError, ::onAppConfigLoaded).addDisposable()
        }
    }

    // A selected event takes precedence over a selected community.
    private fun postHomeEvent() {
        val communityId = selectedCommunityOrEventManager.selectedCommunityId
        val eventId = selectedCommunityOrEventManager.selectedEventId
        // postValue is needed because, with no observeOn, the callbacks that reach here run on the
        // io thread.
        mutableHomeEvent.postValue(when {
            eventId != null -> HomeEvent.EventSelected(eventId)
            communityId != null -> HomeEvent.CommunitySelected(communityId)
            else -> HomeEvent.NoSelection
        })
    }

    // Until the selection manager has been loaded once, the config is refreshed before it is read.
    private fun loadAppConfig(): Single<AppConfig> {
        var request = configRepository.observeProfile()
            .firstOrError()
        if (!selectedCommunityOrEventManager.isLoaded) {
            // The state stream's value is discarded and only its completion is awaited. An error
            // from it skips the profile read and reaches onAppConfigError.
            request = configRepository.observeProfileState()
                .ignoreElement()
                .andThen(request)
        }
        return request
    }

    private fun onAppConfigLoaded(appConfig: AppConfig) {
        // This is set before anything else, so later loads skip the state step in loadAppConfig.
        selectedCommunityOrEventManager.isLoaded = true
        launchSingleCommunity(appConfig.contentConfig)
        postHomeEvent()
    }

    private fun onAppConfigError(it: Throwable) {
        Timber.e("Error getting app config")
        postHomeEvent()
    }

    private fun launchSingleCommunity(contentConfig: ContentConfig?) {
        // Nothing happens when the config or its community is null. Otherwise the flag is set, and
        // the community is selected together with the config's eventId, which may be null. This
        // makes the following postHomeEvent emit EventSelected or CommunitySelected.
        contentConfig?.community?.let { selectedCommunity ->
            preferencesManager.alreadyLaunchedSingleCommunity = true
            navigationModeHandler.select(selectedCommunity, contentConfig.eventId)
        }
    }

    public companion object
}
