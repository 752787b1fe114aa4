/*
 * Selects `community-trade` in the app's preferences, signs in as Ben, and starts MainActivity
 * against the stub backend. The test then polls the visible texts until the community's name, its
 * ongoing events heading and an event's name all show. A second test blanks the description of the
 * data file's first community, starts its own backend, and checks that the page still shows the
 * names but no literal "null".
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Files
import java.nio.file.Path
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab of a user with a selected community shows that community's page: its summary and its event groups. */
@RunWith(RobolectricTestRunner::class)
class CommunityPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theHomeTabShowsTheSelectedCommunitysPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // Stored before MainActivity is built, so its home tab opens on this community.
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
            .selectedCommunityId = "community-trade"
        // Signs in through another activity's repository, so MainActivity starts signed in.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val wanted = listOf("Trade Fairs Network", "Ongoing events", "Robotics Summit")
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // `return` ends the test with success as soon as every wanted text is shown at once.
            if (texts(activity.window.decorView).toList().containsAll(wanted)) return
            Thread.sleep(10)
        }
        // Reached only if the texts never showed up; the message lists what was shown.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /** A community without a description shows its name, and no "null" where the description would be. */
    @Test
    fun aCommunityWithoutADescriptionShowsNoDescriptionText() {
        val data = JSONObject(Files.readString(Path.of("stubs/backend/data/sample.json")))
        // A JSON null, which the backend serves as a missing description.
        data.getJSONArray("communities").getJSONObject(0).put("description", JSONObject.NULL)
        // `use` closes this backend when done; the property it sets is cleared in `tearDown`.
        Backend.start(Files.createTempFile("community-no-description", ".json").also { Files.writeString(it, data.toString()) }).use { noDescription ->
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, noDescription.baseUrl)
            val context = RuntimeEnvironment.getApplication()
            PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
                .selectedCommunityId = "community-trade"
            Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
                .loginWithKeys("ben-key", "ben-secret").blockingAwait()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

            val wanted = listOf("Trade Fairs Network", "Robotics Summit")
            // `break`, not `return`, so the assertions below also run once the texts have
            // appeared.
            for (attempt in 0 until 300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (texts(activity.window.decorView).toList().containsAll(wanted)) break
                Thread.sleep(10)
            }
            val shown = texts(activity.window.decorView).toList()
            assertTrue(shown.toString(), shown.containsAll(wanted))
            // Checks only for a text that is exactly "null", as a null turned into a string would
            // show.
            assertFalse(shown.toString(), "null" in shown)
        }
    }

    /**
     * Only shown TextViews, in depth-first order.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
