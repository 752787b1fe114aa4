package app.user

import chat.ChannelSimpleData

/** A session's public chat channel as the discussion that its page opens. */
class ChannelSimpleDataConverter {
    fun convert(channel: ChannelSimpleData): Discussions = Discussions(channel.id, channel.name)
}
