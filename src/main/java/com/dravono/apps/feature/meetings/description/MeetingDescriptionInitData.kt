package com.dravono.apps.feature.meetings.description

/** The meeting whose description is edited, and the description it starts from. */
data class MeetingDescriptionInitData(
    val meetingId: String,
    val eventId: String,
    val description: String?,
)
