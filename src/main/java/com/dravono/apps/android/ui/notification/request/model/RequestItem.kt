package com.dravono.apps.android.ui.notification.request.model

import requests.Requester
import java.time.ZonedDateTime

/** A received request, by the id that accepting, declining or marking it seen sends. */
interface Request {
    fun requestId(): String
}

interface ConnectionRequest : Request {
    val id: String
}

interface MeetingRequest : Request {
    val id: String

    fun meetingId(): String
}

/** Where an answer to a request stands: none yet, on its way, or given. */
enum class RequestState {
    IDLE,
    LOADING,
    ACCEPTED,
    REJECTED,
}

/** A request as a row of the notifications tab shows it. */
sealed class RequestItem : Request {
    abstract val id: String
    abstract val requester: Requester
    abstract val isSeen: Boolean
    abstract val state: RequestState

    abstract fun withState(state: RequestState, isSeen: Boolean): RequestItem

    override fun requestId(): String = id
}

data class ConnectionRequestItem(
    override val id: String,
    override val requester: Requester,
    val message: String?,
    val requestedAt: ZonedDateTime,
    val eventId: String?,
    val seen: Boolean,
    override val state: RequestState = RequestState.IDLE,
) : RequestItem(), ConnectionRequest {
    override val isSeen: Boolean
        get() = seen

    override fun withState(state: RequestState, isSeen: Boolean) = copy(state = state, seen = isSeen)
}

/** An invitation to a meeting; its id is the user's participation, eventId the meeting's event. */
data class MeetingRequestItem(
    override val id: String,
    val meetingId: String,
    val eventId: String,
    override val requester: Requester,
    val message: String?,
    val requestedAt: ZonedDateTime,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val invitationExpiresAt: ZonedDateTime?,
    val description: String?,
    val requiresDetails: Boolean,
    val seen: Boolean,
    override val state: RequestState = RequestState.IDLE,
) : RequestItem(), MeetingRequest {
    override val isSeen: Boolean
        get() = seen

    override fun meetingId(): String = meetingId

    override fun withState(state: RequestState, isSeen: Boolean) = copy(state = state, seen = isSeen)
}
