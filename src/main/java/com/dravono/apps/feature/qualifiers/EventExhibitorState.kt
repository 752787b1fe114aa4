package com.dravono.apps.feature.qualifiers

import forms.AnswerList
import forms.QualifierFormsResult

/**
 * NoEvent has no form result. WithEvent wraps the qualifier forms result.
 */
internal sealed class EventExhibitorState {
    data object NoEvent : EventExhibitorState()

    data class WithEvent(val eventExhibitorMembers: QualifierFormsResult<AnswerList>) : EventExhibitorState()
}
