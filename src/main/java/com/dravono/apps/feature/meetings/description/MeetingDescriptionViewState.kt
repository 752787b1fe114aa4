package com.dravono.apps.feature.meetings.description

import com.dravono.apps.core.ui.base.ErrorState

data class MeetingDescriptionViewState(
    val description: String? = null,
    val isLoading: Boolean = false,
    val saveButtonEnabled: Boolean,
    val isDescriptionSavedSuccessFully: Boolean = false,
    private val errorMessage: String? = null,
) : ErrorState {

    /**
     * The message stays private and is read only through the ErrorState getter.
     */
    override fun getErrorMessage(): String? = errorMessage
}
