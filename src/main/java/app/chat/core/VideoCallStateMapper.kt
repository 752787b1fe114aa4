/*
 * Maps a fetched video call room to one of three call states, each carrying the room's id and
 * hasEnded flag.
 */
package app.chat.core

import chatmodel.NotVonageVideoCall
import chatmodel.UnjoinableVideoCall
import chatmodel.VideoCallState
import chatmodel.VonageVideoCall
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom

class VideoCallStateMapper {
    fun toVideoCallState(videoCallRoom: VideoCallRoom): VideoCallState {
        val joinVideoCall = videoCallRoom.joinVideoCall
        // No join data gives an unjoinable call. Join data with Vonage fields gives a Vonage call
        // holding the session id, token and API key. Join data without them gives a non-Vonage
        // call.
        return if (joinVideoCall != null) {
            val vonage = joinVideoCall.onVideoCallJoinDataVonage
            if (vonage != null) {
                VonageVideoCall(
                    id = videoCallRoom.id,
                    sessionId = vonage.sessionId,
                    token = vonage.token,
                    apiKey = vonage.apiKey,
                    hasEnded = videoCallRoom.hasEnded,
                )
            } else {
                NotVonageVideoCall(
                    id = videoCallRoom.id,
                    hasEnded = videoCallRoom.hasEnded,
                )
            }
        } else {
            UnjoinableVideoCall(
                id = videoCallRoom.id,
                hasEnded = videoCallRoom.hasEnded,
            )
        }
    }
}
