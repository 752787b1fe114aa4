/*
 * Turns a public channel from the chat API answer into a PublicChannelView, keeping its id next to
 * the converted channel data.
 */
package publicchannel

import chat.ChannelSimpleDataConverter
import com.dravono.apps.android.chatapi.PublicChannelsQuery

class PublicChannelConverter(private val channelSimpleDataConverter: ChannelSimpleDataConverter) {

    fun convert(channel: PublicChannelsQuery.PublicChannel): PublicChannelView =
        PublicChannelView(channel.id, channelSimpleDataConverter.convert(channel.channel.channelFragment))
}
