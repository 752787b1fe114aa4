/*
 * Turns each SDK action (identify, track event or screen, show, mark-as-shown, dismiss, partial or
 * full submit, ping, start session) into a request stamped with platform, OS and SDK version and
 * status bar height, runs it on viewModelScope through RefinerModel, and writes every emitted
 * DataState into a StateFlow for that action. Each emission also hands its pingAgainIn to
 * handlePingAgain, so all actions share the single pingJob. The latest response decides when the
 * next ping fires, or whether one fires at all, and ping's own responses keep that loop going
 * until onCleared.
 */
package io.refiner.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.refiner.shared.AppInfo
import io.refiner.shared.LibKoinComponent
import io.refiner.shared.businessmodel.RefinerModel
import io.refiner.shared.model.BaseResponse
import io.refiner.shared.model.DataState
import io.refiner.shared.model.RefinerConfigs
import io.refiner.shared.model.request.FormActionRequest
import io.refiner.shared.model.request.IdentifyUserRequest
import io.refiner.shared.model.request.PingRequest
import io.refiner.shared.model.request.ShowFormRequest
import io.refiner.shared.model.request.StartSessionRequest
import io.refiner.shared.model.request.SubmitFormRequest
import io.refiner.shared.model.request.TrackEventRequest
import io.refiner.shared.model.request.TrackScreenRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.get

internal class RefinerSurveyViewModel : ViewModel(), LibKoinComponent {

    /**
     * The one pending delayed ping shared by every action. Only the most recently scheduled ping
     * can be waiting at any time.
     */
    private var pingJob: Job? = null

    // Cancels any pending ping and, if the server asked for one, schedules the next ping after that many seconds.
    private fun handlePingAgain(pingAgainIn: Int?) {
        // Cancelling happens before the null check, so any emission without data or without
        // pingAgainIn stops the loop. Example: a response with 30 schedules a ping at 30 s; a
        // trackEvent response 10 s later carrying 5 cancels it, and the ping fires 5 s after that
        // instead.
        pingJob?.cancel()
        pingAgainIn?.let {
            pingJob = viewModelScope.launch {
                // kotlinx delay returns at once for zero or negative durations, so a pingAgainIn
                // of 0 or less pings immediately.
                delay(it.toDuration(DurationUnit.SECONDS))
                // ping starts its own coroutine, so pingJob completes right after this call; the
                // ping's response then reschedules through handlePingAgain.
                ping()
            }
        }
    }

    /**
     * Built directly rather than resolved from Koin; its screenName is read when ping,
     * startSession and both submit requests are built.
     */
    private val refinerModel = RefinerModel()
    /**
     * Resolved lazily from Koin on first use, so the first request, not construction, fails if no
     * AppInfo is registered.
     */
    val appInfo by lazy { get<AppInfo>() }
    val refinerConfigs by lazy { get<RefinerConfigs>() }

    /**
     * Every flow starts as DataState(empty = true) so observers can tell that no response has
     * arrived yet. As StateFlows, they drop a value equal to the current one and let slow
     * collectors miss intermediate emissions.
     */
    private val _identifyUserStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val identifyUserStateFlow: StateFlow<DataState<BaseResponse>> = _identifyUserStateFlow

    private val _trackEventStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val trackEventStateFlow: StateFlow<DataState<BaseResponse>> = _trackEventStateFlow

    private val _trackScreenStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val trackScreenStateFlow: StateFlow<DataState<BaseResponse>> = _trackScreenStateFlow

    private val _showFormStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val showFormStateFlow: StateFlow<DataState<BaseResponse>> = _showFormStateFlow


    /**
     * Kept apart from submitFormStateFlow so observers can tell a partial save from a final
     * submit.
     */
    private val _partialSubmitFormStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val partialSubmitFormStateFlow: StateFlow<DataState<BaseResponse>> = _partialSubmitFormStateFlow

    private val _submitFormStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val submitFormStateFlow: StateFlow<DataState<BaseResponse>> = _submitFormStateFlow

    private val _dismissFormStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val dismissFormStateFlow: StateFlow<DataState<BaseResponse>> = _dismissFormStateFlow

    private val _markFormAsShownStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val markFormAsShownStateFlow: StateFlow<DataState<BaseResponse>> = _markFormAsShownStateFlow

    private val _pingStateFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val pingStateFlow: StateFlow<DataState<BaseResponse>> = _pingStateFlow

    private val _startSessionFlow = MutableStateFlow(DataState<BaseResponse>(empty = true))
    val startSessionFlow: StateFlow<DataState<BaseResponse>> = _startSessionFlow

    /**
     * Repeated calls run as separate coroutines that all write this one flow, so the last emission
     * from any of them is what observers see.
     */
    fun dismissForm(formUuid: String) {
        viewModelScope.launch {
            refinerModel.dismissForm(
                FormActionRequest(
                    formUuid = formUuid,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _dismissFormStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * signature and locale may be null and are passed through unchanged; userId becomes
     * contactRemoteId.
     */
    fun identifyUser(userId: String, contactAttributes: Any?, locale: String?, signature: String?) {
        viewModelScope.launch {
            refinerModel.identifyUser(
                IdentifyUserRequest(
                    contactRemoteId = userId,
                    contactAttributes = contactAttributes,
                    locale = locale,
                    contactRemoteIdSignature = signature,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _identifyUserStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * Uses the same FormActionRequest shape as dismissForm and differs only in which RefinerModel
     * call sends it.
     */
    fun markFormAsShown(formUuid: String) {
        viewModelScope.launch {
            refinerModel.markFormAsShown(
                FormActionRequest(
                    formUuid = formUuid,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _markFormAsShownStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * Stops any scheduled ping so it does not run after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        pingJob?.cancel()
    }

    /**
     * The third positional argument is true here and false in submitForm; apart from the
     * RefinerModel call made, that is the only difference between the two requests.
     */
    fun partialSubmitForm(contactAttributes: Any?, accountAttributes: Any?, formUuid: String) {
        viewModelScope.launch {
            refinerModel.partialSubmitForm(
                SubmitFormRequest(
                    contactAttributes,
                    accountAttributes,
                    true,
                    formUuid,
                    screenName = refinerModel.screenName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _partialSubmitFormStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * screenName is read when the request is built, so a ping fired by pingJob reports the model's
     * screenName at firing time, not at scheduling time.
     */
    fun ping() {
        viewModelScope.launch {
            refinerModel.ping(
                PingRequest(
                    screenName = refinerModel.screenName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                // Storing the response, then rescheduling from its pingAgainIn, keeps pinging
                // going for as long as the server keeps returning a value.
                _pingStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * force is forwarded unchanged; this method does no check of its own before sending.
     */
    fun showForm(formUuid: String, force: Boolean) {
        viewModelScope.launch {
            refinerModel.showForm(
                ShowFormRequest(
                    formUuid = formUuid,
                    force = force,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _showFormStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * Like ping, takes screenName from refinerModel rather than a parameter, and its response can
     * start the ping loop.
     */
    fun startSession() {
        viewModelScope.launch {
            refinerModel.startSession(
                StartSessionRequest(
                    screenName = refinerModel.screenName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _startSessionFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * Publishes to submitFormStateFlow only, so observers of the partial-submit flow see nothing
     * from a final submit.
     */
    fun submitForm(contactAttributes: Any?, accountAttributes: Any?, formUuid: String) {
        viewModelScope.launch {
            refinerModel.submitForm(
                SubmitFormRequest(
                    contactAttributes,
                    accountAttributes,
                    false,
                    formUuid,
                    screenName = refinerModel.screenName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _submitFormStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * eventName is sent as given, with no check for blank or duplicate names.
     */
    fun trackEvent(eventName: String) {
        viewModelScope.launch {
            refinerModel.trackEvent(
                TrackEventRequest(
                    eventName = eventName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                _trackEventStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }

    /**
     * Sends the screenName argument, not refinerModel.screenName; nothing here writes that
     * argument back into the model.
     */
    fun trackScreen(screenName: String) {
        viewModelScope.launch {
            refinerModel.trackScreen(
                TrackScreenRequest(
                    screenName = screenName,
                    platform = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    sdkVersion = appInfo.sdkVersion,
                    statusBarHeightPixel = refinerConfigs.statusBarHeight
                )
            ).collect {
                // Like every other action, a response here can replace or cancel a ping scheduled
                // by an earlier one.
                _trackScreenStateFlow.value = it
                handlePingAgain(it.data?.pingAgainIn)
            }
        }
    }
}
