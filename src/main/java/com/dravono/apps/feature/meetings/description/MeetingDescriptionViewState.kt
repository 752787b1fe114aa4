/*
 * Immutable state for the meeting description screen; only saveButtonEnabled has no default, so
 * every construction must pass it.
 */
package com.dravono.apps.feature.meetings.description

import com.dravono.apps.core.ui.base.ErrorState

data class MeetingDescriptionViewState(
    val description: String? = null,
    val isLoading: Boolean = false,
    val saveButtonEnabled: Boolean,
    val isDescriptionSavedSuccessFully: Boolean = false,
    override val errorMessage: String? = null,
) : ErrorState
