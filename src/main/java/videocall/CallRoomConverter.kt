package videocall

import com.dravono.apps.android.chatapi.fragment.VideoCallRoom

class CallRoomConverter {

    /** Null for a call that has already ended: there is nothing left to join. */
    fun convert(room: VideoCallRoom): NewVideoCallRoom? {
        if (room.hasEnded) return null
        val user = room.createdBy?.user?.userFragment
        val caller = user?.let {
            val name = it.externalRessource?.externalRessourceInterfaceFragment?.displayName ?: ""
            NewVideoCallRoom.Caller(it.id, CallCaller(it.id, name))
        }
        return NewVideoCallRoom(room.id, room.channelId, caller)
    }
}
