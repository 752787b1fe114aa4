package com.dravono.apps.feature.sessions.details

/**
 * Joining a session's round table: active while the room is requested, then the room to open, or
 * no room when the join failed.
 */
data class RoundtableJoinState(
    val isActive: Boolean,
    val details: RoundtableJoinRequest?,
)

/** The video room of a round-table session, as the call screen opens it. */
data class RoundtableJoinRequest(
    val roomId: String,
    val apiKey: String,
    val sessionId: String,
    val token: String,
    val title: String,
    val isModerated: Boolean,
    val backgroundImageUrl: String?,
)
