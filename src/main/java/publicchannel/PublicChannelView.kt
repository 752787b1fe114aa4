/*
 * A public channel's id paired with its simple chat channel data.
 */
package publicchannel

import chat.ChannelSimpleData

data class PublicChannelView(
    val id: String,
    val channel: ChannelSimpleData,
)
