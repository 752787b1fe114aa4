package app.di

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.maps.parameters.CommonParameters
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.maps.MapIndoorsActivity
import com.dravono.apps.maps.R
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

/**
 * The venue map as the event's map view opens it: it shows the venue's name and focuses the venue
 * (its middle, turned by the venue's bearing).
 */
@RunWith(RobolectricTestRunner::class)
class VenueMapTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun open(): MapIndoorsActivity {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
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
        return Robolectric.buildActivity(MapIndoorsActivity::class.java, intent).setup().get()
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

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(view: View): Sequence<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } +
            views(view).mapNotNull { (it as? androidx.appcompat.widget.Toolbar)?.title?.toString() }
}
