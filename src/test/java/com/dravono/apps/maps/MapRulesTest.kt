/*
 * Tests several map rules, each building real objects directly and asserting on what they return,
 * under Robolectric for resources, Base64 and intents. ExternalIdTypeResolver decodes an id and
 * chooses a type from the decoded prefix. RouteSummaryFormatter turns a Direction into a
 * RouteSummary. MapParametersBuilder turns provider data into parameters, and MapIntents maps
 * those parameters to an activity. EventInProgressEvaluator reads one event from a slot flow,
 * ExhibitorRouteMapper reads a loaded LanneLioStorage, and DelegatingLocationProvider passes
 * lifecycle calls on to its delegate. The tests share only the application context.
 */
package com.dravono.apps.maps

import android.util.Base64
import app.event.BasicEventData
import app.lannelio.ExhibitorRouteMapper
import app.lannelio.LanneLioRepositoryImpl
import app.lannelio.LanneLioStorage
import com.dravono.apps.maps.lannelio.MapItem
import app.event.EventStatsDetails
import app.event.EventWithCommunityData
import app.event.MapZoomLevels
import app.maps.MapIntents
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapFocus
import app.maps.parameters.MapParametersBuilder
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.data.repository.SlotFlowSource
import com.dravono.apps.core.ui.utils.DurationFormatter
import com.dravono.apps.maps.lannelio.RouteSummaryFormatter
import com.dravono.apps.maps.lannelio.location.DelegatingLocationProvider
import com.dravono.apps.maps.lannelio.location.LanneLioLocationProvider
import com.dravono.apps.maps.logic.Base64Decoder
import com.dravono.apps.maps.logic.EventInProgressEvaluator
import com.dravono.apps.maps.logic.ExternalIdType
import com.dravono.apps.maps.logic.ExternalIdTypeResolver
import eventview.MapProviderData
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mapsetup.InitialFocusPlace
import mapconfig.LocationConverter
import kotlinx.collections.immutable.persistentListOf
import model.Booth
import model.Category
import model.Exhibitor
import model.Direction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import route.ExhibitorRoute
import route.RouteBooth
import uimodel.RouteSummary

/** The rules the map screens rest on: what a place's external id names, the route summary, the map's parameters. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    /**
     * Taken from Robolectric, so this class must run under RobolectricTestRunner; it supplies the
     * resources for string lookups and the Context for building intents.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * NO_WRAP keeps the encoded id on one line with no trailing newline. For example, the 12 bytes
     * of the first exhibitor text encode to a 16-character string, since each 3 bytes become 4
     * characters.
     */
    private fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    @Test
    fun externalIdNamesAnExhibitorOrALocationByItsDecodedPrefix() {
        val resolver = ExternalIdTypeResolver(Base64Decoder())
        val exhibitor = encode("Exhibitor_12")
        // The resolved type wraps the id as it was passed in, still encoded, so equality is
        // checked against the encoded string and not the decoded text.
        assertEquals(ExternalIdType.Exhibitor(exhibitor), resolver.resolve(exhibitor))
        val meetingPlace = encode("MeetingPlace_3")
        // A MeetingPlace prefix and a Location prefix both resolve to Location.
        assertEquals(ExternalIdType.Location(meetingPlace), resolver.resolve(meetingPlace))
        val location = encode("Location_4")
        assertEquals(ExternalIdType.Location(location), resolver.resolve(location))
        // An unknown prefix, text that is not Base64 and null all resolve to null, and none of
        // them throws.
        assertNull(resolver.resolve(encode("Session_5")))
        assertNull(resolver.resolve("not base64 %%"))
        assertNull(resolver.resolve(null))
    }

    @Test
    fun routeSummaryNamesBothEndsAndReadsTheDurationInSeconds() {
        val strings = StringResourceProvider(context.resources)
        val formatter = RouteSummaryFormatter(strings, DurationFormatter(strings))
        // 3720 seconds is 62 minutes, so the duration reads one hour and two minutes. The two
        // booths' names fill the From and To lines, and the distance text passes through
        // unchanged.
        val route = Direction(Booth(1, "A1", "b-1"), Booth(2, "Hall B", "b-2"), "40 m", 3720)
        assertEquals(RouteSummary("From A1", "To Hall B", "40 m", "1 hour, 2 minutes"), formatter.formatRoute(route))
        // With no booths and an empty distance, only the duration is checked: 45 seconds, under a
        // minute, is shown in seconds.
        assertEquals("45 seconds", formatter.formatRoute(Direction(null, null, "", 45)).duration)
    }

    @Test
    fun venueMapTakesBearingAndZoomFromTheMapDataAndTheFloorPlanItsUrl() {
        val common = CommonParameters(MapFocus.MapFocusedLocation("loc-1"), "Stand 4", "Expo", "event-1")
        // QuadaRix data yields MapParameters. Bearing 90 becomes 90f, and MapZoomLevels(18, 21,
        // 16) is read as default, max and min, giving default 18, min 16 and max 21.
        val venue = MapParametersBuilder.build(
            MapProviderData.QuadaRix("key", "venue-1", 90, MapZoomLevels(18, 21, 16)),
            common,
        ) as mapparams.MapParameters
        assertEquals(90f, venue.bearing)
        assertEquals(mapparams.ZoomSettings(defaultZoom = 18.0, minZoom = 16.0, maxZoom = 21.0), venue.zoomSettings)
        // With neither a bearing nor zoom levels, zoomSettings is null.
        assertNull(
            (MapParametersBuilder.build(MapProviderData.QuadaRix("key", "venue-1", null, null), common) as mapparams.MapParameters)
                .zoomSettings,
        )
        // MapIntents chooses the activity from the type of the parameters: the indoor activity
        // here, the LanneLio activity for the floor plan below.
        assertEquals("com.dravono.apps.maps.MapIndoorsActivity", MapIntents.create(context, venue).component?.className)

        // LanneLio data yields a LocationConverter that keeps the plan URL as given.
        val plan = MapParametersBuilder.build(MapProviderData.LanneLio("https://plan.test/expo"), common) as LocationConverter
        assertEquals("https://plan.test/expo", plan.mapUrl)
        // A MapFocusedLocation focus becomes a BoothPlace with the same id.
        assertEquals(InitialFocusPlace.BoothPlace("loc-1"), plan.initialFocusPlace)
        assertEquals(
            "com.dravono.apps.maps.lannelio.LanneLioMapActivity",
            MapIntents.create(context, plan).component?.className,
        )
    }

    @Test
    fun positioningRunsWhileTheEventIsOnOrStartsWithinADay() {
        // Times are relative to now, and each case sits at least an hour from the 24-hour edge, so
        // the results do not depend on when the test runs.
        val now = ZonedDateTime.now()
        fun inProgress(startHours: Long, endHours: Long) = runBlocking {
            val event = BasicEventData(
                "e1", "Expo", "expo", null, now.plusHours(startHours), now.plusHours(endHours), "UTC",
                EventType.PHYSICAL, false,
            )
            // Only observeSlotUpdates emits, giving the one event; the other two flows are empty.
            val slots = object : SlotFlowSource {
                override fun observeSlotUpdates(eventId: String): Flow<BasicEventData> = flowOf(event)
                override fun observeSlotSummaries(eventId: String): Flow<EventStatsDetails> = emptyFlow()
                override fun observeSlotStates(eventId: String): Flow<EventWithCommunityData> = emptyFlow()
            }
            EventInProgressEvaluator(slots, DateProvider()).isEventInProgressOrStartWithin24Hours("e1")
        }
        // Started two hours ago and ending in five counts as on, and starting in 23 hours is
        // within a day. Starting in 25 hours, or having ended an hour ago, is neither.
        assertTrue(inProgress(-2, 5))
        assertTrue(inProgress(23, 30))
        assertFalse(inProgress(25, 30))
        assertFalse(inProgress(-5, -1))
    }

    @Test
    fun categorySheetListsTheCategorysExhibitorsThatThePlanHolds() {
        // The storage holds two exhibitors, one booth (id 1) and one category listing exhibitors
        // 10, 11 and 12.
        val storage = LanneLioStorage().apply {
            load(
                arrayOf(Exhibitor(10, "Hallmark Foods", "ex-10", arrayOf(1)), Exhibitor(11, "Nowhere Ltd", "ex-11", arrayOf(99))),
                arrayOf(Booth(1, "A1", "b-1")),
                arrayOf(Category(20, "Food", arrayOf(10, 11, 12))),
            )
        }
        val mapper = ExhibitorRouteMapper(LanneLioRepositoryImpl(storage), storage)
        // Only exhibitor 10 is listed. Exhibitor 11 points at booth 99, which the storage lacks,
        // and 12 is not an exhibitor at all, so ids that cannot be matched to a held exhibitor and
        // booth are dropped.
        assertEquals(
            ExhibitorRoute("20", "Food", persistentListOf(RouteBooth(10, "Hallmark Foods", "ex-10"))),
            mapper.toExhibitorRoute(MapItem.Category("20", "Food")),
        )
        // A category id the storage lacks yields an empty bravano list, not an error.
        assertEquals(persistentListOf<RouteBooth>(), mapper.toExhibitorRoute(MapItem.Category("21", "Drinks")).bravano)
    }

    @Test
    fun aNewPositioningProviderIsStartedWhenItReplacesTheRunningOne() {
        // Records each lifecycle call in order, so the sequence across both delegates can be
        // compared at the end.
        val events = mutableListOf<String>()
        fun provider(name: String) = object : LanneLioLocationProvider {
            override fun pause() { events += "$name pause" }
            override fun start() { events += "$name start" }
            override fun stop() { events += "$name stop" }
        }
        val located = DelegatingLocationProvider()
        // The wrapper is started before any delegate is set. The first delegate is started when it
        // arrives, and replacing it stops the old delegate before starting the new one; pause is
        // never called.
        located.start()
        located.setDelegate(provider("first"))
        located.setDelegate(provider("second"))
        assertEquals(listOf("first start", "first stop", "second start"), events)
    }
}
