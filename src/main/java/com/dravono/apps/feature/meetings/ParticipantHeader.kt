/*
 * Header row in the meetings item list, flagging whether the add button shows.
 */
package com.dravono.apps.feature.meetings

data class ParticipantHeader(val addButtonVisible: Boolean) : MeetingItem()
