/*
 * Translates the API event type enum into the database EventType with one exhaustive when.
 */
package app.event

import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.core.data.db.room.model.event.EventType

class EventTypeMapper {

    fun mapEventType(type: Core_EventTypeEnum): EventType =
        when (type) {
            Core_EventTypeEnum.PHYSICAL -> EventType.PHYSICAL
            Core_EventTypeEnum.HYBRID -> EventType.HYBRID
            Core_EventTypeEnum.VIRTUAL -> EventType.VIRTUAL
            // Values this client does not recognise fall back to PHYSICAL, so the mapping never
            // throws.
            Core_EventTypeEnum.UNKNOWN__ -> EventType.PHYSICAL
        }

}
