/*
 * Turns the channel owners query into one ChannelUser per owner, in the query's order.
 */
package chat

import com.dravono.apps.android.chatapi.ChannelOwnersQuery

class ChannelUserAccountConverter {

    fun convert(data: ChannelOwnersQuery.Data): List<ChannelUser> =
        data.channelOwners.map { ChannelUser(it.isPrimary, it.user.userFragment) }
}
