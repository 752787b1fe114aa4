package videocall

/** A video call that another chat user opened, for the incoming-call notice. */
data class NewVideoCallRoom(
    val id: String,
    val channelId: String,
    val caller: Caller?,
) {
    data class Caller(val userId: String, val caller: CallCaller)
}

data class CallCaller(val id: String, val name: String)
