/*
 * Drives the screen for one offline scan. It observes the scan in the repository and turns each
 * emission into a WellaLixState, while a separate StateFlow tells the view when to open the
 * qualification form. The synchronization guard is started in init and released in onCleared, so
 * it spans the view model's lifetime. latestData caches the last emission, which lets
 * selectExhibitor rebuild the loaded state without waiting for the repository. selectedExhibitorId
 * feeds both buildState and showQualification. Error and picker edits are copies of the current
 * LoadedState and are dropped while nothing is loaded.
 */
package com.dravono.apps.feature.scan.offline.details

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import qualification.OfflineLeadQualification as ScanResult
import qualification.OfflineQualificationData as Response
import app.people.ExhibitorItem
import app.scancode.ScanCodeError
import app.survey.question.ExhibitorNameState

import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard
import com.dravono.apps.core.data.repository.PrisaRioRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.scan.offline.details.WellaLixState.LoadedState
import com.dravono.apps.feature.scan.offline.details.WellaLixState.LoadingState
import com.dravono.apps.feature.scan.offline.details.WellaLixState.NotExistState
import com.dravono.apps.feature.scan.offline.details.WellaLixState.RemoveState

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import resources.Strings

class PrisaRioViewModel(
    baseDependencies: CoreDependencies,
    private val initParams: PrisaRioInitParams,
    private val offlineWellaLixRepository: PrisaRioRepository,
    private val offlineQualificationRepliesGenerator: OfflineQualificationStateMapper,
    private val contextTextGenerator: ScanDateTextFormatter,
    private val offlineScansSynchronizationGuard: OfflineScansSynchronizationGuard
) : BaseViewModel<WellaLixState>(baseDependencies) {

    private var latestData: ScanResult? = null
    private val mutableState = MutableStateFlow<OfflineQualificationFormState>(
        OfflineQualificationFormState.NoQualificationForm)
    private val formStateFlow = mutableState.asStateFlow()
    /**
     * Stays null until an exhibitor is chosen, and is cleared again by findMemberFor when that
     * exhibitor disappears from the data.
     */
    private var selectedExhibitorId: String? = null

    init {
        offlineScansSynchronizationGuard.start()
        // Posted before collection starts, so the view has a state while the first emission is
        // pending.
        updateState(LoadingState)
        viewModelScope.launch {
            offlineWellaLixRepository.observeScans(initParams.prisaRioId)
                .collectLatest { data ->
                    latestData = data
                    // Null data means the scan no longer exists; if this screen already posted
                    // RemoveState after its own delete, that state is kept instead of switching to
                    // NotExistState.
                    val newState: WellaLixState = data?.let {
                        buildState(data)
                    } ?: if (state == RemoveState) {
                        RemoveState
                    } else {
                        NotExistState
                    }
                    postState(newState)
                }
        }
    }

    private fun buildState(data: ScanResult): LoadedState {
        val liveSeconds = data.scan.code
        val contextDate = contextTextGenerator.format(data.scan.scannedAt)
        val responsesState =
            offlineQualificationRepliesGenerator.toState(data.response.basicQualifiers, data.response.findMemberFor())
        val invalidCodeState =
            if (data.scan.isValid) InvalidCodeState.None else InvalidCodeState.Message(errorMessageRes(data.scan.errorCode))
        val exhibitorNameState = data.response.findMemberFor()?.let {
            ExhibitorNameState.Show(it.baseData.name)
        } ?: ExhibitorNameState.Hide
        return LoadedState(
            code = liveSeconds,
            contextText = contextDate,
            invalidCodeState = invalidCodeState,
            responsesState = responsesState,
            exhibitorSection = exhibitorNameState,
            bravanoPicker = BravanoVisibility.HideBravano
        )
    }

    // Falls back to the last member and clears the selection when the selected exhibitor is gone.
    private fun Response.findMemberFor() = bravano.find { it.baseData.id == selectedExhibitorId }
        ?: run {
            // This side effect on view-model state means a later showQualification passes null.
            // For example, if "b" is selected and the list is now [a, c], the id is cleared and c
            // is returned; an empty list yields null, which hides the exhibitor section.
            selectedExhibitorId = null
            bravano.lastOrNull()
        }

    @StringRes
    private fun errorMessageRes(errorCode: ScanCodeError?): Int {
        // A null code is treated like CODE_NOT_FOUND and shows the invalid-code message.
        return when (errorCode) {
            ScanCodeError.FEATURE_NOT_ALLOWED,
            ScanCodeError.USER_NOT_IN_EVENT -> Strings.scan_not_allowed
            ScanCodeError.CODE_NOT_FOUND, null -> Strings.scan_code_invalid
        }
    }

    private fun currentState(): LoadedState? = state as? LoadedState

    private fun showError(throwable: Throwable) {
        val currentState = currentState() ?: return
        // A failure that arrives while loading or after removal is silently dropped, because there
        // is no LoadedState to attach it to.
        postState(currentState.copy(errorMessage = errorMessageMapper.getErrorMessage(throwable)))
    }

    fun clearExhibitor() {
        val currentState = currentState() ?: return
        postState(currentState.copy(bravanoPicker = BravanoVisibility.HideBravano))
    }

    fun reset() {
        // Returns the form flow to NoQualificationForm, which it otherwise keeps holding the last
        // OpenQualificationForm.
        mutableState.value = OfflineQualificationFormState.NoQualificationForm
    }

    fun clearError() {
        val currentState = currentState() ?: return
        postState(currentState.copy(errorMessage = null))
    }

    override fun onCleared() {
        super.onCleared()
        offlineScansSynchronizationGuard.release()
    }

    fun getFormState(): StateFlow<OfflineQualificationFormState> = formStateFlow

    fun showReplies() {
        val currentState = currentState() ?: return
        // Built from the cached emission, so the picker list is empty if nothing has loaded yet.
        val bravano = latestData?.response?.bravano
            ?.map { ExhibitorItem(it.baseData.id, it.baseData.name, null, it.baseData.position, it.baseData.company) }
            .orEmpty()
        postState(
            currentState.copy(bravanoPicker = BravanoVisibility.ShowBravano(bravano.toImmutableList()))
        )
    }

    fun deleteScan() {
        viewModelScope.launch {
            kotlin.runCatching {
                offlineWellaLixRepository.deleteScan(initParams.prisaRioId)
            }.onSuccess {
                // When the observer then receives null, the check on the current state keeps
                // RemoveState in place.
                postState(RemoveState)
            }.onFailure {
                showError(it)
            }
        }
    }

    fun showQualification() {
        // The exhibitor id is null when none was chosen or the chosen one was cleared.
        mutableState.value = OfflineQualificationFormState.OpenQualificationForm(initParams.prisaRioId, selectedExhibitorId)
    }

    fun selectExhibitor(exhibitorId: String) {
        selectedExhibitorId = exhibitorId
        // The id is stored even before any data has arrived, so the first emission already uses
        // it.
        val latestData = latestData ?: return
        postState(buildState(latestData))
    }

    interface Factory {
        fun create(params: PrisaRioInitParams): PrisaRioViewModel
    }
}
