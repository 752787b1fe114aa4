/*
 * Handles one scanned QR code at a time and turns the outcome into view state plus one-shot
 * events. A scan is ignored while another is running or a profile sheet is open. When offline, or
 * when the lookup times out or fails with a network error, the code is saved locally and an
 * OfflineSaved event is emitted. Universal links leave as ExternalLink. Other codes are resolved
 * by the repository. Identified people may get a profile sheet with a qualify action, and
 * pendingScanResult and qualifierForms keep that result for resendScanResult and submitQualifier.
 */
package com.dravono.apps.feature.scan.qrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import appstate.AppStateManager
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.WellaLixRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import deeplink.SupportedLinksMatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withTimeout
import livedata.SingleLiveEvent
import qualification.QualifierForm
import qualification.QualifierFormsResult
import app.scancode.ScanResultModel
import scan.ScanStrings
import kotlin.time.Duration.Companion.seconds

class QrCodeScanViewModel(
    baseDependencies: CoreDependencies,
    private val userRepository: ContentRepository2,
    private val appStateManager: AppStateManager,
    private val converter: ScanResultMapper,
    private val utilityRepository: UtilityRepository,
    private val wellaLixRepository: WellaLixRepository,
    private val linkValidator: SupportedLinksMatcher,
    private val stringResourceProvider: StringResourceProvider,
    private val qualifyButtonStateResolver: FormsStateMapper,
    private val networkExceptionValidator: GraphQlErrorChecker,
) : BaseViewModel<QrCodeViewState>(baseDependencies) {

    /**
     * True from launch until the scan coroutine body finishes; together with an open profile sheet
     * it makes isBusy drop new scans.
     */
    private var isScanInProgress = false
    private var scanJob: Job? = null

    /**
     * Set only for Identified results; resendScanResult and submitQualifier throw
     * IllegalArgumentException through requireNotNull while it is still null.
     */
    private var pendingScanResult: ResultWithEventId? = null

    /**
     * One-off navigation and error signals go here, kept apart from the persistent view state.
     */
    private val events = SingleLiveEvent<QrCodeScanEvent>()
    val eventsLiveData: LiveData<QrCodeScanEvent> = events

    /**
     * Forms from the last lookup, or null when that lookup threw; submitQualifier takes its
     * eventId from here.
     */
    private var qualifierForms: QualifierFormsResult<QualifierForm>? = null

    init {
        // Scans read and copy the state, so the screen starts idle: nothing loading, no sheet.
        postState(QrCodeViewState())
    }

    /**
     * Null content and busy scans are dropped silently, so a camera that reports the same code
     * repeatedly triggers one lookup.
     */
    fun scan(content: String?, eventId: String) {
        if (content == null || isBusy()) {
            return
        }

        cancelScanJob()
        isScanInProgress = true

        // Connectivity is checked first, so offline codes are saved even when they are universal
        // links; link matching runs only when online.
        scanJob = viewModelScope.launch {
            when {
                !appStateManager.isOnline() -> savePrisaRioImmediatelyAndOpenDialog(content, eventId)
                linkValidator.matchesUniversalLink(content) -> {
                    events.value = QrCodeScanEvent.Navigation.ExternalLink(content)
                }

                else -> scanCode(content, eventId)
            }
            // While a profile sheet is shown, the sheet in state keeps isBusy true even after this
            // flag is reset.
            isScanInProgress = false
        }
    }

    /**
     * Replays the stored identified result as a ShowResult navigation and closes the sheet.
     */
    fun resendScanResult() {
        val data = requireNotNull(pendingScanResult)
        showScanResult(data)
    }

    /**
     * Removing the sheet also lets isBusy accept the next scan.
     */
    fun clearScanError() {
        postState(
            state.copy(profileSheet = null),
        )
    }

    /**
     * Returns without navigating when the stored result is a SelfUser2, which yields no scanned
     * id.
     */
    fun submitQualifier() {
        val eventId = requireNotNull(qualifierForms).eventId
        val content = getScannedContent(requireNotNull(pendingScanResult).scanCodeSuccessData) ?: return
        events.value = QrCodeScanEvent.Navigation.Qualify(eventId, content)
        postState(
            state.copy(
                isLoading = false,
                profileSheet = null,
            ),
        )
    }

    private fun cancelScanJob() {
        scanJob?.cancel()
        scanJob = null
    }

    override fun onCleared() {
        super.onCleared()
        postState(QrCodeViewState(isLoading = false))
    }

    private fun isBusy() = isScanInProgress || state.profileSheet != null

    /**
     * The 2-second limit throws TimeoutCancellationException, which runCatching catches and
     * isRetryableError treats as retryable, so a slow lookup ends in a local save.
     */
    private suspend fun scanCode(content: String, eventId: String) {
        postState(state.copy(isLoading = true))
        runCatching {
            withTimeout(2.seconds) {
                userRepository.scanCode(content, eventId).await()
            }
        }
            .onSuccess { resultData -> handleScanCodeResult(resultData, content, eventId) }
            .onFailure { exception -> handleScanException(content, eventId, exception) }
    }

    private suspend fun handleScanCodeResult(
        resultData: ScanResultModel,
        content: String,
        eventId: String,
    ) {
        // The result is stored before the forms lookup, so the sheet's qualify action and
        // resendScanResult can read it later.
        if (resultData is ScanResultModel.Identified) {
            val result = ResultWithEventId(resultData, eventId)
            pendingScanResult = result
            when (val action = getQualifiersAction(resultData, eventId)) {
                is QualifiersAction.Show -> {
                    postState(
                        state.copy(
                            isLoading = false,
                            profileSheet = ProfileSheet(
                                title = getResultMessage(resultData),
                                simplePersonData = converter.resolvePerson(resultData),
                                mainAction = action.mainAction,
                            ),
                        ),
                    )
                }

                QualifiersAction.None -> {
                    // For any non-self person with no qualifier action, a ShowError with the
                    // contact-scan string is emitted before navigating. For example, PublicUser2
                    // without forms gives ShowError then ShowResult, while SelfUser2 gives only
                    // ShowResult.
                    if (result.scanCodeSuccessData.isSuccessfulResult()) {
                        events.value =
                            QrCodeScanEvent.ShowError(stringResourceProvider.getString(ScanStrings.contactScan))
                    }
                    showScanResult(result)
                }
            }
        } else {
            // Failure codes are mapped by the converter; Unknown becomes Unrecognized carrying the
            // raw content.
            when (resultData) {
                is ScanResultModel.Failure ->
                    showScanError(
                        converter.toScanFailureState(
                            resultData.codeFailure,
                            content,
                        ),
                    )

                is ScanResultModel.Unknown ->
                    showScanError(
                        ScanError2.Unrecognized(null, content),
                    )

                else -> Unit // Identified already handled
            }
        }
    }

    private fun getResultMessage(resultData: ScanResultModel.Identified): String {
        return when (resultData) {
            is ScanResultModel.Identified.SelfUser2 -> stringResourceProvider.getString(ScanStrings.selfScan)
            else -> stringResourceProvider.getString(ScanStrings.contactScan)
        }
    }

    /**
     * The navigation event is emitted before loading and the sheet are cleared in state.
     */
    private fun showScanResult(data: ResultWithEventId) {
        events.value = QrCodeScanEvent.Navigation.ShowResult(
            converter.toScanResultState(
                data.scanCodeSuccessData,
                data.eventId,
            ),
        )

        postState(
            state.copy(
                isLoading = false,
                profileSheet = null,
            ),
        )
    }

    private fun showScanError(scanError: ScanError2) {
        postState(
            state.copy(
                isLoading = false,
                profileSheet = null,
            ),
        )

        events.value = QrCodeScanEvent.Navigation.ScanError(scanError)
    }

    /**
     * Loading is cleared first so the spinner stops whichever branch follows.
     */
    private suspend fun handleScanException(
        content: String,
        eventId: String,
        exception: Throwable,
    ) {
        postState(state.copy(isLoading = false))
        if (isRetryableError(exception)) {
            savePrisaRioImmediatelyAndOpenDialog(content, eventId)
        } else {
            showError(exception)
        }
    }

    /**
     * The mapper receives null when there was no id or the lookup failed, and decides the action
     * from that.
     */
    private suspend fun getQualifiersAction(
        resultData: ScanResultModel.Identified,
        eventId: String,
    ): QualifiersAction {
        return qualifyButtonStateResolver.toFormsState(getQualifierForms(resultData, eventId))
    }

    /**
     * SelfUser2 returns null without any repository call. A thrown lookup error becomes null
     * instead of reaching handleScanException.
     */
    private suspend fun getQualifierForms(
        resultData: ScanResultModel.Identified,
        eventId: String,
    ): QualifierFormsResult<QualifierForm>? {
        val id = getScannedContent(resultData) ?: return null
        qualifierForms = runCatching {
            wellaLixRepository.getQualifierForms(eventId, id)
        }.getOrNull()
        return qualifierForms
    }

    private fun getScannedContent(resultData: ScanResultModel.Identified): String? {
        return when (resultData) {
            is ScanResultModel.Identified.ConnectionContact2 -> resultData.connectionContact.id
            is ScanResultModel.Identified.EventPerson -> resultData.personInfo.userId
            is ScanResultModel.Identified.PublicUser2 -> resultData.publicUser.id
            is ScanResultModel.Identified.SelfUser2 -> null
        }
    }

    /**
     * On success the saved record's id is passed to the OfflineSaved dialog; a failing save
     * surfaces as an error message instead.
     */
    private suspend fun savePrisaRioImmediatelyAndOpenDialog(content: String, eventId: String) {
        runCatching {
            utilityRepository.saveQrCode(content, eventId)
        }
            .onSuccess {
                events.value = QrCodeScanEvent.Navigation.OfflineSaved(it.id)
            }
            .onFailure {
                showError(it)
            }
    }

    /**
     * Only timeouts and errors the GraphQL checker flags as network failures lead to a local save;
     * all others show an error.
     */
    private fun isRetryableError(throwable: Throwable) =
        throwable is TimeoutCancellationException || networkExceptionValidator.isNetworkException(throwable)

    private fun showError(throwable: Throwable) {
        events.value = QrCodeScanEvent.ShowError(errorMessageMapper.getErrorMessage(throwable))
    }

    /**
     * SelfUser2 is the only identified variant counted as unsuccessful here.
     */
    private fun ScanResultModel.Identified.isSuccessfulResult() =
        when (this) {
            is ScanResultModel.Identified.ConnectionContact2,
            is ScanResultModel.Identified.EventPerson,
            is ScanResultModel.Identified.PublicUser2,
            -> true
            is ScanResultModel.Identified.SelfUser2 -> false
        }

    private companion object
}
