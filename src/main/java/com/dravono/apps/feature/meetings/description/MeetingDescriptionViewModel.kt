/*
 * Keeps the editing state for one meeting description and saves it through MeetingRepository.
 * onInitialize seeds the state from initData with save disabled, and onDescriptionChanged stores
 * each edit and recomputes whether save is allowed. onSaveDescriptionClicked marks the state as
 * loading, updates the description in viewModelScope, and then posts a success flag or an error
 * message.
 */
package com.dravono.apps.feature.meetings.description

import androidx.lifecycle.viewModelScope

import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

class MeetingDescriptionViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted
    private val initData: MeetingDescriptionInitData,
    private val meetingRepository: MeetingRepository,
) : BaseViewModel<MeetingDescriptionViewState>(baseDependencies) {

    /**
     * Save is enabled only for non-null, non-blank text that differs from initData.description.
     * With an initial "Notes", typing "Notes" or "   " gives false, and "Notes 2" gives true.
     */
    private fun isDescriptionChanged(newDescription: String?): Boolean {
        return newDescription != null && !newDescription.isBlank() && newDescription != initData.description
    }

    override fun onInitialize() {
        updateState(
            MeetingDescriptionViewState(
                description = initData.description,
                isLoading = false,
                saveButtonEnabled = false,
            ),
        )
    }

    fun onSaveDescriptionClicked() {
        postStateWithDefaults(state.copy(isLoading = true))
        val description = state.description ?: return
        // Both result branches read state again when they run, so they copy the state as it is at
        // completion, not as it was before the launch.
        viewModelScope.launch {
            runCatching { meetingRepository.updateDescription(initData.meetingId, description) }
                .onSuccess {
                    postStateWithDefaults(state.copy(isLoading = false, isDescriptionSavedSuccessFully = true))
                }
                .onFailure { error ->
                    val message = errorMessageProvider.getErrorMessage(error)
                    postStateWithDefaults(state.copy(isLoading = false, isDescriptionSavedSuccessFully = false, errorMessage = message))
                }
        }
    }

    fun onDescriptionChanged(description: String?) {
        postStateWithDefaults(
            state.copy(description = description, saveButtonEnabled = isDescriptionChanged(description)),
        )
    }

    /**
     * Dagger builds the instance from the injected dependencies plus the initData passed to
     * create.
     */
    @AssistedFactory
    interface Factory {
        fun create(initData: MeetingDescriptionInitData): MeetingDescriptionViewModel
    }
}
