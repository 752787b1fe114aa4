/*
 * A page row holding events of one group type, flagging whether more exist.
 */
package app.community

import com.dravono.apps.feature.community.model.EventGroupType

data class EventGroup(
    val type: EventGroupType,
    val hasMore: Boolean,
    val events: List<EventItem>
) : CommunityRow()
