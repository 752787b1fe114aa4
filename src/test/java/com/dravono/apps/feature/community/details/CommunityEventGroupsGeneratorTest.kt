/*
 * Checks how CommunityEventGroupsGenerator turns an EventsBucket into an event group. It checks
 * the group's type, its events mapped with their begin date, and whether the group offers more. A
 * bucket that holds no events gives null.
 */
package com.dravono.apps.feature.community.details

import app.event.BasicEventData
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.feature.community.model.EventGroupType
import communitydata.EventsBucket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.ZonedDateTime

class CommunityEventGroupsGeneratorTest {
    private val generator = CommunityEventGroupsGenerator(CommunityEventInfoMapper())
    private val start = ZonedDateTime.parse("2099-03-10T08:00:00Z")
    private val event = BasicEventData(
        "event-forum", "Logistics Forum", "logistics-forum", null, start, start.plusDays(1),
        "America/Montreal", EventType.VIRTUAL, false,
    )

    @Test
    fun seeAllShowsOnlyWhenTheGroupHoldsMoreThanItShows() {
        // hasMore follows the bucket's count, not the events it holds. Upcoming with count 4 has
        // more and with count 3 it has not, though each holds one event; ongoing with 10 has none,
        // and suggested with 7 has more.
        val upcoming = generator.createUpcomingGroup(EventsBucket(count = 4, events = listOf(event)))!!
        assertEquals(EventGroupType.UPCOMING, upcoming.type)
        assertTrue(upcoming.hasMore)
        assertEquals(start, upcoming.events.single().beginDate)
        assertFalse(generator.createUpcomingGroup(EventsBucket(3, listOf(event)))!!.hasMore)
        assertFalse(generator.createOngoingGroup(EventsBucket(10, listOf(event)))!!.hasMore)
        assertTrue(generator.createSuggestedGroup(EventsBucket(7, listOf(event)))!!.hasMore)
    }

    @Test
    fun aGroupWithoutEventsIsLeftOut() {
        assertNull(generator.createPastGroup(EventsBucket(count = 0, events = emptyList())))
        // A count of 2 with no events still gives null, so the events list decides.
        assertNull(generator.createSuggestedGroup(EventsBucket(count = 2, events = emptyList())))
    }
}
