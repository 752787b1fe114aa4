package chat

import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.type.ChannelType

/** A channel as the chat screens show it; sessions are the event and plannings it is linked to. */
data class ChannelSimpleData(
    val id: String,
    val type: ChannelType,
    val name: String?,
    val imageUrl: String?,
    val isClosed: Boolean,
    val users: List<UserFragment>,
    val sessions: List<ChannelSession>,
)

data class ChannelSession(val id: String, val type: SessionType)

enum class SessionType { EVENT, PLANNING, VIEW }
