package com.dravono.apps.feature.meetings.description

import androidx.lifecycle.viewModelScope

import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies

import kotlinx.coroutines.launch

class MeetingDescriptionViewModel(
    baseDependencies: CoreDependencies,
    private val initData: MeetingDescriptionInitData,
    private val meetingRepository: MeetingRepository,
) : BaseViewModel<MeetingDescriptionViewState>(baseDependencies) {

    /**
     * Returns false for null, for blank text such as "   ", and for text equal to the initial
     * description. Save stays off until a non-blank edit differs from the start value.
     */
    private fun isDescriptionChanged(newDescription: String?): Boolean {
        return newDescription != null && !newDescription.isBlank() && newDescription != initData.description
    }

    /**
     * Starts from the initial description with save disabled, because unchanged text cannot be
     * saved.
     */
    override fun initialize() {
        super.initialize()
        updateState(
            MeetingDescriptionViewState(
                description = initData.description,
                isLoading = false,
                isSaveEnabled = false,
            ),
        )
    }

    fun onSaveDescriptionClicked() {
        postStateWithDefaults(state.copy(isLoading = true))
        val description = state.description ?: return
        viewModelScope.launch {
            // Failures are caught and mapped to errorMessage with isSaved false. Both outcomes
            // clear isLoading.
            runCatching { meetingRepository.updateDescription(initData.meetingId, description) }
                .onSuccess {
                    postStateWithDefaults(state.copy(isLoading = false, isSaved = true))
                }
                .onFailure { error ->
                    val message = errorMessageMapper.toMessage(error)
                    postStateWithDefaults(state.copy(isLoading = false, isSaved = false, errorMessage = message))
                }
        }
    }

    fun onDescriptionChanged(description: String?) {
        // isSaveEnabled is recomputed on every edit, so reverting to the initial text disables
        // save again.
        postStateWithDefaults(
            state.copy(description = description, isSaveEnabled = isDescriptionChanged(description)),
        )
    }

    interface Factory {
        fun create(initData: MeetingDescriptionInitData): MeetingDescriptionViewModel
    }
}
