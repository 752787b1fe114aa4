/*
 * Builds the attendees card for a session details screen from one page of attendee records, or
 * returns null when the section must not appear. createSection checks the hide flag and emptiness
 * first, then converts every record with BasicPersonInfoConverter in the given person context and
 * wraps the rows in a PeopleCard.
 */
package app.sessions.details

import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import dm.EventPersonInfo
import app.people.Person2
import app.resources.R
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.person.PersonGroup
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper

class AttendeesSectionGenerator(
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) {

    /**
     * The person is converted in the session's event or community, where their profile opens.
     */
    private fun toPersonItem(item: EventPersonInfo, personContext: PersonContext): Person2 =
        basicPersonInfoConverter.convert(item, personContext)

    /**
     * Either signal alone hides the section: no items on the page, or a reported total of zero.
     */
    private fun PaginatedData<EventPersonInfo>.hasNoAttendees() =
        items.isEmpty() || pageInfo.totalCount == 0

    fun createSection(
        attendees: PaginatedData<EventPersonInfo>?,
        hideAttendees: Boolean,
        personContext: PersonContext,
    ): PeopleSectionWrapper? {

        return when {
            hideAttendees || attendees == null || attendees.hasNoAttendees() -> return null
            else -> {
                // totalCount comes from the page info, not from the list size, so a page of 20
                // rows out of 57 attendees shows 20 rows with a count of 57.
                val attendeeSection = PeopleCard(
                    title = R.string.localAttendeesTitle,
                    members = attendees.items.map {PeopleListItem.PersonRow(
                        toPersonItem(it ,personContext)
                    ) },
                    totalCount = attendees.pageInfo.totalCount,
                    identifier = PersonGroup.ATTENDEES,
                )
                PeopleSectionWrapper(attendeeSection)
            }
        }
    }
}
