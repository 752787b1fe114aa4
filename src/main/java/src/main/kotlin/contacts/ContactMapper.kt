package contacts

import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.contacts.toPersonData
import directory.DirectionsState
import people.PersonStatusMapper
import app.people.User

object ContactMapper {

    /**
     * Returns null only for an event contact that has neither eventId nor communityId.
     */
    fun toListItem(contact: DirectionsState): User? {
        return when (contact) {
            is DirectionsState.ConnectionContact -> {
                // Connection contacts need no person context, so this branch never returns null.
                User.PersonSourceNone(
                    id = contact.id,
                    data = contact.toPersonData(),
                    status = PersonStatusMapper.toPersonStatusDetails(contact.status),
                )
            }
            is DirectionsState.EventContact -> {
                val personContext = createPersonContext(
                    communityId = contact.communityId,
                    eventId = contact.eventId,
                ) ?: return null // Return null when person context cannot be created due to missing eventId and communityId id

                User.PersonItemWithDetails(
                    contact.id,
                    contact.name,
                    personContext,
                    contact.toPersonData(),
                    PersonStatusMapper.toPersonStatusDetails(contact.status)
                )
            }
        }
    }

    /**
     * eventId wins when both are set, and the result is null only when both are null. For example,
     * eventId "e1" with communityId "c1" gives Event("e1").
     */
    fun createPersonContext(
        communityId: String?,
        eventId: String?,
    ): PersonContext? =
        eventId?.let { PersonContext.Event(it) } ?: communityId?.let(PersonContext::Community)
}
