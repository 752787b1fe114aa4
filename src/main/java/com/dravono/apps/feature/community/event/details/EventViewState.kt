package com.dravono.apps.feature.community.event.details

import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.feature.community.event.details.feedback.NpsFeedbackFormDisplayType
import app.tweets.state.Advertisement
import app.community.UserTermsDialogState

/**
 * State driving the event home screen.
 */
data class EventViewState(
    val eventName: String?,
    val canViewHandleDeeplinkRedirection: Boolean = false,
    val userTermsDialogState: UserTermsDialogState? = null,
    val content: EventContent,
    override val errorMessage: String? = null,
    val advertisement: Advertisement? = null,
    val userPrompt: AccessModeState = AccessModeState.Hidden,
    val npsFeedbackFormDisplayType: NpsFeedbackFormDisplayType? = null,
) : ErrorState
