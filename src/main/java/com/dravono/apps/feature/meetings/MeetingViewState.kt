package com.dravono.apps.feature.meetings

import com.dravono.apps.core.ui.base.ErrorState

internal sealed class MeetingViewState {

    data class MeetingViewStateLoaded(
        val title: String,
        val meetingItems: List<MeetingItem>,
        val showProgressDialog: Boolean,
        val meetingOverflowMenuState: MeetingOverflowMenuState,
    ) : MeetingViewState()

    data object MeetingViewStateLoading : MeetingViewState()

    data object MeetingViewStateNoAccess : MeetingViewState()

    /**
     * Implements ErrorState through the overridden errorMessage, which may be null when no message
     * is available.
     */
    data class MeetingViewStateError(override val errorMessage: String?) : MeetingViewState(), ErrorState
}
