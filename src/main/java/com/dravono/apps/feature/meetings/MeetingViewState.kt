/*
 * Screen states for a meeting: loading, no access, an error with an optional message, or loaded
 * content with a title, rows, an overflow menu state and a progress-dialog flag.
 */
package com.dravono.apps.feature.meetings

import com.dravono.apps.core.ui.base.ErrorState

internal sealed class MeetingViewState {

    data class Loaded(
        val title: String,
        val meetingItems: List<MeetingItem>,
        val showProgressDialog: Boolean,
        val meetingOverflowMenuState: MeetingOverflowMenuState,
    ) : MeetingViewState()

    data object Loading : MeetingViewState()

    data object NoAccess : MeetingViewState()

    /**
     * Implements ErrorState by overriding its errorMessage.
     */
    data class Error(override val errorMessage: String?) : MeetingViewState(), ErrorState
}
