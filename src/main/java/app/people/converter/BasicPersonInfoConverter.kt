package app.people.converter

import app.people.ItemImage
import app.people.Person2
import com.dravono.apps.data.model.PersonContext
import dm.EventPersonInfo

/**
 * A person of a list (speaker, attendee, member) as a row shows them, in the event or community
 * they were listed in. The list tells nothing of the viewer's connection, so no status is shown.
 */
class BasicPersonInfoConverter {
    fun convert(info: EventPersonInfo, personContext: PersonContext): Person2 =
        Person2(
            id = info.id,
            userId = info.userId,
            personContext = personContext,
            data = convert(info),
            status = null,
            online = false,
            type = null,
            personEventId = (personContext as? PersonContext.Event)?.let { info.id },
        )

    fun convert(info: EventPersonInfo): ItemImage =
        ItemImage(
            firstName = info.firstName.orEmpty(),
            lastName = info.lastName.orEmpty(),
            jobTitle = info.jobTitle,
            companyName = info.companyName,
            imageUrl = info.photoUrl,
        )

    /** A scanned badge's event person, opened in the event it was scanned at. */
    fun toEventPerson(info: EventPersonInfo, eventId: String): Person2 =
        convert(info, PersonContext.Event(eventId))
}
