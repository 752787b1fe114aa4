/*
 * Each test starts the app against a local backend and signs a user in through
 * SessionExpiredActivity's access repository. It opens MainActivity with the navigator's default
 * intent, selects the first tab item, and polls the view tree for expected texts. One test runs
 * its own backend from a copy of the sample data with an extra pending request, and closes it in a
 * finally block. waitFor returns the first non-null value its lambda gives. Otherwise it throws
 * with every shown text, so a failure lists what the screen held.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notifications tab of the main shell, opened through the app's navigator, lists the user's activities under their pending requests. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTabTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theNotificationsTabShowsTheUsersActivities() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the main-thread work queued during setup before the tab is selected.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.firstTabItem

        // Needs both the activity row and the request header text before it returns.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = texts(activity.window.decorView).toList()
            if ("Ben Okafor accepted your request." in shown && "Pending connection requests (1 new)" in shown) return
            Thread.sleep(10)
        }
        // On timeout, the failure message is the list of texts that were shown.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /** A request sent from a community's members carries no event: it is listed all the same. */
    @Test
    fun aRequestSentInACommunityIsListed() {
        // Reads the same sample data file and parses it with Gson, so it can be changed in memory.
        val data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data/sample.json"))).asJsonObject
        // Adds one pending request that has a community but no event field, which is the case
        // under test.
        data.getAsJsonArray("connectionRequests").add(JsonParser.parseString(
            """{"id": "request-ben-dana-trade", "community": "community-trade", "sender": "user-ben", "receiver": "user-dana",
            "requestedAt": "2025-02-04T09:00:00Z", "status": "PENDING"}""",
        ))
        // Writes the changed data to a temporary .json file. The default backend of this instance
        // keeps running and is closed in tearDown.
        val communityBackend = Backend.start(Files.createTempFile("community-request", ".json").also { Files.writeString(it, data.toString()) })
        try {
            // Points the app at the extra backend. tearDown clears the property.
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, communityBackend.baseUrl)
            Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
                .loginWithKeys("dana-key", "dana-secret").blockingAwait()
            val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.firstTabItem
            // takeIf gives a non-null result only while the header is shown, so waitFor stops
            // then.
            waitFor(activity) { "Pending connection requests (1 new)".takeIf { it in texts(activity.window.decorView) } }
        } finally {
            communityBackend.close()
        }
    }

    @Test
    fun tappingAnActivityMarksItRead() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.firstTabItem

        // The activities lie below the request carousels: scroll down to them.
        val row = waitFor(activity) {
            // Each round scrolls the first RecyclerView down by 500 px before searching, so rows
            // below the carousels come into view. The `?.` skips scrolling while no list exists
            // yet.
            views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull()?.scrollBy(0, 500)
            views(activity.window.decorView).firstOrNull { it.id == R.id.container && it.isShown }
        }
        // The unread dot must be shown before the click.
        assertTrue(row.requireViewById<View>(R.id.unreadDot).isShown)
        row.performClick()
        waitFor(activity) {
            // Waits for a shown row whose dot is hidden. requireViewById throws if a container has
            // no unreadDot.
            views(activity.window.decorView).firstOrNull { it.id == R.id.container && it.isShown && !it.requireViewById<View>(R.id.unreadDot).isShown }
        }
    }

    private fun <T : Any> waitFor(activity: MainActivity, found: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError(texts(activity.window.decorView).toList().toString())
    }

    /**
     * Yields the view, then its descendants depth-first, lazily.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(view: View): Sequence<String> = sequence {
        // isShown requires the view and all its ancestors to be visible, so hidden texts are
        // skipped.
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
