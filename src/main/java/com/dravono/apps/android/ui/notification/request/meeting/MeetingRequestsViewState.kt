/*
 * Holds the meeting request screen's total and new counts, next-page loading flag, items and an
 * optional error message that defaults to null.
 */
package com.dravono.apps.android.ui.notification.request.meeting

import com.dravono.apps.android.ui.notification.request.RequestsViewState
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem

data class MeetingRequestsViewState(
    override val allCount: Int,
    override val newCount: Int,
    override val isNextPageLoading: Boolean,
    override val requests: List<MeetingRequestItem>,
    override val errorMessage: String? = null
) : RequestsViewState<MeetingRequestItem>
