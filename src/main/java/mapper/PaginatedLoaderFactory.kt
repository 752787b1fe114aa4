package mapper

import chat.ChannelSimpleData
import com.dravono.apps.core.data.model.general.Discussion
import javax.inject.Inject

/** A session's chat room as the live discussion that the call screen offers. */
class PaginatedLoaderFactory @Inject constructor() {
    fun toDiscussion(channel: ChannelSimpleData): Discussion = Discussion(channel.id, channel.name)
}
