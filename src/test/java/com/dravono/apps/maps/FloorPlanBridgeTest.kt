/*
 * Feeds JSON strings through FplanJsBridge as the plan page would and checks what reaches the
 * MapEventListener callbacks. The view is initialised with settings whose listener puts non-null
 * details and directions into one-slot queues. The test then polls each queue with a five-second
 * limit, and maps the details through MapItemDetailsMapper into the map's selection.
 */
package com.dravono.apps.maps

import com.dravono.apps.maps.lannelio.MapEventListener
import com.dravono.apps.maps.lannelio.MapItem
import com.dravono.apps.maps.lannelio.MapItemDetailsMapper
import com.dravono.apps.maps.lannelio.MapSelection
import com.lannelio.fplan.views.FplanJsBridge
import com.lannelio.fplan.views.FplanView
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import model.Details
import model.Direction
import model.FplanSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What the plan page reports through its script bridge reaches the map: a tapped exhibitor's
 * details become the selected exhibitor, a drawn route its ends, distance and duration.
 */
@RunWith(RobolectricTestRunner::class)
class FloorPlanBridgeTest {
    @Test
    fun thePagesDetailsAndRoutesReachTheMap() {
        // Capacity one: a second add() would throw IllegalStateException, so each callback may
        // deliver only once.
        val details = ArrayBlockingQueue<Details>(1)
        val routes = ArrayBlockingQueue<Direction>(1)
        val view = FplanView(RuntimeEnvironment.getApplication())
        view.init(
            "https://plan.example/expo",
            FplanSettings().withEventsListener(
                MapEventListener({}, { _, _ -> }, { it?.let(details::add) }, { it?.let(routes::add) }),
            ),
        )
        val bridge = FplanJsBridge(view)

        bridge.callOnDetails("""{"type": "exhibitor", "id": "12", "name": "Northwind Labs", "externalId": "RXhoaWJpdG9yXzE="}""")
        bridge.callOnDirection("""{"from": {"id": 1, "name": "B12"}, "to": {"id": 2, "name": "C3"}, "distance": "120 m", "duration": 95}""")

        // poll returns null when nothing arrives within five seconds, and the !! then fails the
        // test.
        val selection = MapItemDetailsMapper.toMapItem(details.poll(5, TimeUnit.SECONDS)!!)
        assertEquals(
            MapSelection.LocationSelected(MapItem.BoothItem.Exhibitor("12", "Northwind Labs", "RXhoaWJpdG9yXzE=")),
            selection,
        )
        val route = routes.poll(5, TimeUnit.SECONDS)!!
        // duration is compared as a Long, read from the JSON number 95.
        assertEquals(listOf("B12", "C3", "120 m", 95L), listOf(route.from.name, route.to.name, route.distance, route.duration))
    }
}
