/*
 * Says whether there is an event; when there is one, it carries the exhibitor members' qualifier
 * forms result.
 */
package com.dravono.apps.feature.qualifiers

import qualification.AnswerList
import qualification.QualifierFormsResult

sealed class EventExhibitorState {
    data object NoEvent : EventExhibitorState()

    data class WithEvent(val eventExhibitorMembers: QualifierFormsResult<AnswerList>) : EventExhibitorState()
}
