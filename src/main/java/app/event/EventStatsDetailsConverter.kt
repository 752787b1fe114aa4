/*
 * Maps the EventStatsInfo API fragment to EventStatsDetails in one pass. The public convert copies
 * the scalar fields directly and hands the nested person and time-slot parts to two private
 * helpers. Optional parts that are absent become null or false instead of causing a failure.
 */
package app.event

import com.dravono.apps.android.coreapi.fragment.EventStatsInfo
import com.dravono.apps.android.coreapi.fragment.SupportTimeSlot

class EventStatsDetailsConverter() {

    /**
     * When withEvent is missing, members and groups come out null rather than as empty lists, so
     * callers can tell missing data apart from an empty result.
     */
    private fun convertEventPerson(eventPerson: EventStatsInfo.EventPerson): EventPersonDetails =
        with(eventPerson) {
            EventPersonDetails(
                eventId = id,
                members = withEvent?.memberOnBravano?.map {
                    EventPersonMember(
                        it.id,
                        it.name
                    )
                },
                groups = withEvent?.groups?.map { EventPersonGroup(it.id, it.name) }
            )
        }

    /**
     * Keeps the order and count of the input slots, so an empty list gives an empty list.
     */
    private fun convertTimeSlots(slots: List<SupportTimeSlot>): List<TimeSlotData> =
        slots.map {
            TimeSlotData(
                id = it.id,
                isOnline = it.isOnline,
                startDateTime = it.startDate,
                endDateTime = it.endDate,
            )
        }

    /**
     * Each supportTimeSlots entry is unwrapped to its SupportTimeSlot fragment before conversion.
     * A null eventPerson gives null personDetails, and a null userStatus gives isAttending false.
     */
    fun convert(eventBasicInfo: EventStatsInfo): EventStatsDetails =
        EventStatsDetails(
            id = eventBasicInfo.id,
            communityId = eventBasicInfo.community.id,
            slug = eventBasicInfo.slug,
            title = eventBasicInfo.title,
            startDateTime = eventBasicInfo.beginsAt,
            endDateTime = eventBasicInfo.endsAt,
            personDetails = eventBasicInfo.eventPerson?.let(::convertEventPerson),
            isAttending = eventBasicInfo.userStatus?.isAttending ?: false,
            organizerSupportEmail = eventBasicInfo.organizerSupportEmail,
            supportTimeSlots = convertTimeSlots(eventBasicInfo.supportTimeSlots.map { it.supportTimeSlot })
        )
}
