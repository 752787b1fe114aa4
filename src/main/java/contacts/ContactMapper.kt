package contacts

import app.people.ItemImage
import app.people.PersonStatusDetails
import app.people.User
import com.dravono.apps.data.model.PersonContext
import contact.Contact
import yk.ContactType

object ContactMapper {

    /**
     * A stored contact as the carousel opens it: a connection as its record, an event person by
     * their account. Returns null only for an event person without an account.
     */
    fun toListItem(contact: Contact): User? {
        val data = ItemImage(contact.firstName, contact.lastName, contact.position, contact.company, contact.image)
        // The two status enums name the same states.
        val status = contact.status?.let { PersonStatusDetails.valueOf(it.name) }
        return when (contact.type) {
            ContactType.CONNECTION -> User.PersonSourceNone(id = contact.id, data = data, status = status)
            ContactType.EVENT_PERSON -> contact.userId?.let { User.PersonSourceRemote(it, null, data, status) }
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
