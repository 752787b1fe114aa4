/*
 * Runs the whole app against the local backend started from the sample data file. The test points
 * the API base URL at that backend, stores a selected community and event, and logs in. It then
 * starts MainActivity and polls until a showing dialog's image view holds a bitmap, whose centre
 * pixel is then checked. tearDown closes the backend and clears the base-URL property so that
 * later tests don't point at a closed server.
 */
package app.di

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** An event's advert shows its image, fetched as an ImageModel through the app's Glide module from the image service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdvertImageTest {
    /**
     * Started when the test instance is built, so each test method has its own backend.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theAdvertShowsItsImage() {
        // Set before any activity below is built.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // MainActivity starts on this stored community and event, whose advert the test expects.
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-forum"
        }
        // The login goes through SessionExpiredActivity's repository, and blockingAwait waits for
        // it to finish, so MainActivity starts with a session.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        var image: BitmapDrawable? = null
        // There are up to 1000 rounds of main-looper idling plus a 10 ms sleep, about ten seconds
        // of sleep in all.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only a dialog that is still showing counts; a dismissed one is ignored.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            // Any drawable that isn't a BitmapDrawable leaves image null, so the loop keeps
            // polling.
            image = dialog?.findViewById<ImageView>(R.id.image)?.drawable as? BitmapDrawable
            if (image != null) break
            Thread.sleep(10)
        }
        val bitmap = checkNotNull(image) { "the advert shows no image" }.bitmap
        // web/app.dravono.test/ads/forum.png, the event's advert, is solid green
        assertEquals(0xFF2E7D32.toInt(), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }
}
