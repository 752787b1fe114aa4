/*
 * Copies a chat API channel into ChannelSimpleData field by field, flattening each user to its
 * fragment and each external link to a ChannelSession.
 */
package chat

import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.android.chatapi.type.ExternalLinkType

class ChannelSimpleDataConverter {

    /**
     * Order is kept: links EVENT e1, SESSION s2 and one of another kind give [e1 as EVENT, s2 as
     * PLANNING].
     */
    fun convert(channel: ChannelFragment): ChannelSimpleData =
        ChannelSimpleData(
            id = channel.id,
            type = channel.type,
            name = channel.name,
            imageUrl = channel.imageUrl,
            isClosed = channel.isClosed,
            users = channel.users.map { it.userFragment },
            // A session link names a planning of the event; links of unknown kinds are dropped.
            sessions = channel.externalLinks.mapNotNull { link ->
                when (link.type) {
                    ExternalLinkType.EVENT -> ChannelSession(link.id, SessionType.EVENT)
                    ExternalLinkType.SESSION -> ChannelSession(link.id, SessionType.PLANNING)
                    ExternalLinkType.VIEW -> ChannelSession(link.id, SessionType.VIEW)
                    else -> null
                }
            },
        )
}
