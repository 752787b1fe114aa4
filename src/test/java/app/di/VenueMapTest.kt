package app.di

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import app.maps.parameters.CommonParameters
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.maps.MapIndoorsActivity
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.maps.R
import com.quadarix.core.MPPoint
import com.quadarix.core.MapControl
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import mapparams.MapParameters
import mapparams.ZoomSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The venue map as the event's map view opens it: it shows the venue's name and focuses the venue
 * (its middle, turned by the venue's bearing); its search, place card and directions.
 */
@RunWith(RobolectricTestRunner::class)
class VenueMapTest {
    private val backend = Backend.start(dataWithTheStandsExhibitor())

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun open(grantLocation: Boolean = true, recreated: Boolean = false): MapIndoorsActivity {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        if (grantLocation) shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val parameters = MapParameters(
            mapKey = "venue-summit-key",
            venueId = "venue-summit",
            bearing = 30f,
            zoomSettings = ZoomSettings(defaultZoom = 18.0, minZoom = 16.0, maxZoom = 21.0),
            program = CommonParameters(title = "Summit Hall", eventId = "event-summit"),
        )
        val intent = IntentNavigator().createMapIntent(context, parameters)
        return Robolectric.buildActivity(MapIndoorsActivity::class.java, intent).setup().let { if (recreated) it.recreate() else it }.get()
    }

    private fun waitFor(activity: MapIndoorsActivity, vararg texts: String) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (texts.all { it in texts(activity.window.decorView).toList() }) return
            Thread.sleep(10)
        }
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    @Test
    fun theMapShowsTheVenue() {
        val activity = open()
        waitFor(activity, "Summit Hall")
        // The map focuses the venue: its camera moves to the venue's middle, turned by the bearing.
        val map = activity.findViewById<com.mapbox.maps.MapView>(R.id.mapView)!!.mapboxMap
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (map.cameraState.center.latitude() == 59.915) break
            Thread.sleep(10)
        }
        assertEquals(59.915, map.cameraState.center.latitude(), 1e-9)
        assertEquals(10.75, map.cameraState.center.longitude(), 1e-9)
        assertEquals(30.0, map.cameraState.bearing, 0.0)
    }

    @Test
    fun withoutLocationAccessTheMapExplainsAndAsksForLocation() {
        // Also once the screen is recreated while the explanation shows, as on a rotation: the new screen's dialog carries on the flow.
        for (recreated in listOf(false, true)) {
            val activity = open(grantLocation = false, recreated = recreated)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(
                "recreated: $recreated",
                listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                shadowOf(activity).lastRequestedPermission.requestedPermissions.toList(),
            )
        }
    }

    @Test
    fun searchListsTheMatchingPlacesAndOpensTheOnePicked() {
        val activity = open()
        waitFor(activity, "Summit Hall")
        val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarIncluded)!!.menu
        waitUntil { menu.findItem(R.id.action_search)?.isVisible == true }
        // The toolbar's search item, as a tap on it; the query goes to the view model after 500 ms.
        assertTrue(menu.performIdentifierAction(R.id.action_search, 0))
        val search = menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("robot", false)
        // A place matches by its name or an alias ("Robotics hall" is Hall A's); its aliases' line under it.
        waitFor(activity, "Hall A", "A • Robotics hall")
        // A cleared query hides the list, and the next query is searched too.
        search.setQuery("", false)
        waitUntil { "Hall A" !in texts(activity.window.decorView) }
        search.setQuery("b12", false)
        waitFor(activity, "Northwind Labs stand", "B12")
        search.setQuery("hall a", false)
        waitFor(activity, "Hall A")
        // Picking a result closes the list and opens the place's card with its details from the server.
        tap(activity, "Hall A")
        waitFor(activity, "Hall A", "The robotics hall, by the main entrance.", "Get directions")
    }

    @Test
    fun directionsFromAnotherPlaceShowTheRouteStepByStep() {
        val activity = open()
        waitFor(activity, "Summit Hall")
        val control = mapControl(activity)
        control.click(MPPoint(59.9150, 10.7500, 0))
        waitFor(activity, "Get directions")
        tap(activity, "Get directions")
        // The picker goes to Hall A and asks where from: the user's position or a place of the venue.
        waitFor(activity, "Directions", "My location", "Northwind Labs stand")
        tap(activity, "Northwind Labs stand")
        // From the first floor down to Hall A: two legs, one a floor; the map shows each leg's floor.
        waitFor(activity, "Route", "From Northwind Labs stand", "To Hall A", "1 / 2")
        tap(activity, "Next")
        waitFor(activity, "2 / 2")
        assertEquals(0, control.currentFloorIndex)
        tap(activity, "Previous")
        waitFor(activity, "1 / 2")
        assertEquals(1, control.currentFloorIndex)
        // Back leaves the route and puts the venue's title back.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity, "Summit Hall")
    }

    @Test
    fun anExhibitorsStandOpensItsCardAndThenItsPage() {
        val activity = open()
        waitFor(activity, "Summit Hall")
        val control = mapControl(activity)
        // The stand is on the first floor; its map id names the exhibitor (base64 "Exhibitor_…").
        control.selectFloor(1)
        control.click(MPPoint(59.9160, 10.7520, 1))
        waitFor(activity, "Northwind Labs", "Floor First floor", "Robotic grippers.", "See more")
        tap(activity, "See more")
        assertEquals(
            BravanoActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }

    /** The map's exhibitors are known to the server under the id that the map names them by. */
    private fun dataWithTheStandsExhibitor(): Path {
        val data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data/sample.json"))).asJsonObject
        data.getAsJsonArray("exhibitors").add(JsonParser.parseString(
            """{"id": "RXhoaWJpdG9yX2V4aGliaXRvci1ub3J0aHdpbmQ=", "name": "Northwind Labs", "event": "event-summit",
            "members": [], "description": "Robotic grippers."}""",
        ))
        return Files.createTempFile("venue-map", ".json").also { Files.writeString(it, data.toString()) }
    }

    private fun mapControl(activity: MapIndoorsActivity): MapControl {
        val field = MapIndoorsActivity::class.java.getDeclaredField("mapControl").apply { isAccessible = true }
        waitUntil { field.get(activity) != null }
        return field.get(activity) as MapControl
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition never held", false)
    }

    /** Taps the shown text's first clickable ancestor, as a user does. */
    private fun tap(activity: MapIndoorsActivity, text: String) {
        val view = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(view: View): Sequence<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } +
            views(view).mapNotNull { (it as? androidx.appcompat.widget.Toolbar)?.title?.toString() }
}
