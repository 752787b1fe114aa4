/*
 * Holds one call room's identifiers, credentials and stage settings as a single Serializable
 * value; title and background URL may be null.
 */
package app.call.vonage

import java.io.Serializable

data class VonageVideoConfig(
    val callRoomId: String,
    val sessionId: String,
    val vonageToken: String,
    val apiKey: String,
    val type: StageType,
    val title: String?,
    val backgroundImageUrl: String?,
    val isModeratedStage: Boolean
) : Serializable
