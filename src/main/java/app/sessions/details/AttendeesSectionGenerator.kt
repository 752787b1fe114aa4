package app.sessions.details

import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import app.people.domain.EventPersonInfo
import app.people.Person2
import app.resources.R
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.person.PersonGroup
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper

class AttendeesSectionGenerator(
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) {

    /**
     * Without an event id the plain conversion is used; otherwise the person is converted for that
     * event.
     */
    private fun toPersonItem(item: EventPersonInfo, eventId: String?): Person2 {
        return when (eventId) {
            null -> basicPersonInfoConverter.convert(item)
            else -> basicPersonInfoConverter.convertForEvent(item, eventId)
        }
    }

    /**
     * Either check alone marks the page empty: items with a reported total of zero, or no items
     * with a positive total.
     */
    private fun PaginatedData<EventPersonInfo>.hasNoAttendees() =
        items.isEmpty() || pagination.total == 0

    fun createSection(
        attendees: PaginatedData<EventPersonInfo>?,
        hideAttendees: Boolean,
        eventId: String?,
    ): PeopleSectionWrapper? {

        return when {
            // Hidden, missing or empty attendees all yield no section.
            hideAttendees || attendees == null || attendees.hasNoAttendees() -> return null
            else -> {
                val attendeeSection = PeopleCard(
                    title = R.string.localAttendeesTitle,
                    items = attendees.items.map {PeopleListItem.PersonRow(
                        toPersonItem(it ,eventId)
                    ) },
                    totalCount = attendees.pagination.total,
                    kind = PersonGroup.ATTENDEES,
                )
                PeopleSectionWrapper(attendeeSection)
            }
        }
    }
}
