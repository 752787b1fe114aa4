/*
 * Checks that tapping the attendees card on an event's home starts the people list screen. The API
 * is pointed at a local backend through a system property, a community and event are stored as
 * selected in preferences, and the user logs in through a SessionExpiredActivity's repository
 * before MainActivity is set up. The view tree is then polled until a shown TextView reading
 * "Attendees" has a clickable ancestor; that view is clicked, and the next started activity is
 * read from Robolectric's shadow.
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
import java.nio.file.Path
import com.dravono.apps.feature.people.list.PeopleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A view tapped on an event's home opens its screen. */
@RunWith(RobolectricTestRunner::class)
class EventHomeViewTest {
    /**
     * JUnit 4 creates one instance per test method, so each test gets its own backend, which
     * tearDown closes.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aViewTappedOnTheHomeOpensItsScreen() {
        // Set before either activity is built, so anything that reads the property while they are
        // created sees the backend's URL.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        // Only create() is run on this activity: it is used just to reach its repository and log
        // in, and blockingAwait waits until the Completable finishes.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        var card: View? = null
        // Polls up to 300 times, idling the main looper and sleeping 10 ms between tries, so data
        // loaded from the backend has time to reach the views.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            card = views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text == "Attendees" }
                ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
            if (card != null) return@repeat
            Thread.sleep(10)
        }
        checkNotNull(card) { "no Attendees view" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PeopleListActivity::class.java.name, opened?.component?.className)
    }

    /**
     * Depth-first, pre-order walk of the whole hierarchy, including hidden views; the caller
     * applies the isShown check itself.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
