/*
 * Checks which event CurrentEventSelector chooses among events placed relative to the current
 * time, and that the event picker's saver round-trips a list of event items. The saver test passes
 * its string through android.net.Uri.decode, which runs here under the Robolectric runner.
 */
package com.dravono.apps.feature.qualifiers

import android.net.Uri
import app.event.BasicEventData
import app.mapper.TimeStatusChecker
import app.state.serializers.SimpleEventItemListSaverHolder
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.db.room.model.event.EventType
import eventinfo.EventItem
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the lead qualification form rests on: which event it opens on, and the picker's route. */
@RunWith(RobolectricTestRunner::class)
class QualificationRulesTest {

    /**
     * now is read once, and every event is offset from it by whole days, far wider than the gap to
     * the clock that TimeStatusChecker reads through DateProvider.
     */
    private val now = ZonedDateTime.now()
    private val selector = CurrentEventSelector(TimeStatusChecker(DateProvider()))

    /**
     * The event starts and ends the given number of days from now; a negative count lies in the
     * past.
     */
    private fun event(id: String, startDays: Long, endDays: Long) = BasicEventData(
        id, "Event $id", id, null, now.plusDays(startDays), now.plusDays(endDays), "UTC", EventType.PHYSICAL, false,
    )

    @Test
    fun `the form opens on the running event, else the next one, else the first`() {
        val past = event("past", -10, -8)
        val next = event("next", 5, 6)
        val running = event("running", -1, 1)

        // The running event is chosen even though it comes last in the list.
        assertEquals("running", selector.selectCurrentEvent(listOf(past, next, running))?.id)
        // With no running event, the upcoming one is chosen over the past one.
        assertEquals("next", selector.selectCurrentEvent(listOf(past, next))?.id)
        // With only a past event, that event is chosen.
        assertEquals("past", selector.selectCurrentEvent(listOf(past))?.id)
        // An empty list gives null.
        assertNull(selector.selectCurrentEvent(emptyList()))
    }

    @Test
    fun `the event picker's route carries the events it lists, and an empty list stays empty`() {
        val saver = SimpleEventItemListSaverHolder.getSaver()
        val events = arrayListOf(
            EventItem("e1", "Expo, Hall 1", null, "June 7-9", false),
            EventItem("e2", "Summit", "https://img/x.png", "July 2", true),
        )

        // parseValue receives the Uri.decode of the serialized string. The comma in the first
        // title and the URL in the second must survive the round trip unchanged.
        assertEquals(events, saver.parseValue(Uri.decode(saver.serializeValue(events))))
        // An empty list comes back as an empty list.
        assertEquals(arrayListOf<EventItem>(), saver.parseValue(Uri.decode(saver.serializeValue(arrayListOf()))))
    }
}
