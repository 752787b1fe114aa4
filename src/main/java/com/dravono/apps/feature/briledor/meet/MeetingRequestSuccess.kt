/*
 * Holds the event id and meeting id sent after a successful meeting request.
 */
package com.dravono.apps.feature.briledor.meet

data class MeetingRequestSuccess(val eventId: String, val meetingId: String)
