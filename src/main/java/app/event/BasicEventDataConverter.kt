package app.event

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.type.Core_EventStatusEnum

/**
 * An event's overview from the API's EventBasicInfo; the server says whether it is on now.
 */
class BasicEventDataConverter(private val eventTypeMapper: EventTypeMapper) {
    fun convert(eventBasicInfo: EventBasicInfo): BasicEventData = with(eventBasicInfo) {
        BasicEventData(
            id = _id,
            title = name,
            slugId = slug,
            bannerUrl = bannerUrl,
            startDate = startDate,
            endDate = endDate,
            timezone = timezone,
            type = eventTypeMapper.mapEventType(type),
            isLive = timeStatus == Core_EventStatusEnum.ON_GOING,
        )
    }
}
