package com.dravono.apps.socket.model.responses

import response.SocketResponse

data class AuthSuccessPayload(val participants: List<String>)

data class AuthSuccessResponse(override val uuid: String?, val payload: AuthSuccessPayload) : SocketResponse

data class ErrorResponse(override val uuid: String?) : SocketResponse

// Who watches an element now: sent to each of its watchers when that changes.
data class DataUpdatePayload(val kind: String, val id: String, val participants: List<String>)

data class DataUpdateResponse(override val uuid: String?, val payload: DataUpdatePayload) : SocketResponse

// The dates of a subscribed session, round table or stream: sent on subscribing and when they change.
data class DatesPayload(val kind: String, val id: String, val availableAt: String?, val availableUntil: String?)
data class DatesUpdateResponse(override val uuid: String?, val payload: DatesPayload) : SocketResponse

data class SubscribedResponse(override val uuid: String?) : SocketResponse
