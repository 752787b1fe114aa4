/*
 * Maps the self custom fields query result to SelfCustomFieldsFromEventData. When the event has no
 * eventPerson, eventPersonFields is null. Otherwise each field union goes through
 * FieldDomainConverter, and fields it returns null for are dropped.
 */
package app.eventperson.domain

import app.field.FieldDomainConverter
import com.dravono.apps.android.coreapi.FetchSelfCustomFieldsQuery

class SelfCustomFieldsMapper(
    private val fieldDomainConverter: FieldDomainConverter
) {
    fun toSelfCustomFieldsFromEventData(data: FetchSelfCustomFieldsQuery.Data): SelfCustomFieldsFromEventData {
        return SelfCustomFieldsFromEventData(
            eventId = data.event._id,
            eventTitle = data.event.title,
            eventPersonFields = data.event.eventPerson?.let { eventPerson ->
                EventPersonFields(
                    eventPersonId = eventPerson.id,
                    customFields = eventPerson.fields.mapNotNull { field -> fieldDomainConverter.convert(field.fieldUnion) }
                )
            }
        )
    }
}
