/*
 * Copies an event's basic data into an EventItem field by field, mapping bannerUrl to imageUrl and
 * the start and end dates to begin and end dates. It then tags the item with the caller's event
 * group type.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.feature.community.model.EventGroupType
import app.community.EventItem
import app.event.BasicEventData

class CommunityEventInfoMapper {

    fun map(
        eventBasicInfo: BasicEventData,
        eventGroupType: EventGroupType
    ): EventItem {
        return EventItem(
            id = eventBasicInfo.id,
            title = eventBasicInfo.title,
            imageUrl = eventBasicInfo.bannerUrl,
            beginDate = eventBasicInfo.startDate,
            endDate = eventBasicInfo.endDate,
            eventGroupType = eventGroupType,
            eventType = eventBasicInfo.type,
        )
    }
}
