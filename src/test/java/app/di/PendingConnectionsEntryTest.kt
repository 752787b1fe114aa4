/*
 * Checks that the contacts screen shows the pending connections entry on its first opening, with
 * no refresh. The selected community and event are written to the "preferences" file before the
 * activity exists. The base URL is set to the backend, and the ada-key login completes between
 * create and start. Each polling round then moves the clock on by 20 ms, lays out every Compose
 * root, and collects the content descriptions from the semantics trees until "Open pending
 * connections" appears.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.feature.contacts.ContactsActivity
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contacts page of the selected event shows the entry of its pending requests as it opens. */
@RunWith(RobolectricTestRunner::class)
class PendingConnectionsEntryTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theEventsPendingRequestsShowTheirEntryOnOpening() {
        // These are written before the home intent is built, so the contacts screen opens on
        // event-summit. The test relies on the app reading this same "preferences" file.
        PreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createHomeIntent(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(ContactsActivity::class.java, intent).create()
        // Signing in before start makes the screen's first load already authenticated.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        var descriptions = emptyList<String>()
        // At most 300 rounds, each moving the clock by 20 ms and sleeping 10 ms of real time.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Layout makes the semantics trees reflect the latest frame before they are read.
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // This is replaced each round, so after the loop it holds the last read, which the
            // assertion message prints.
            descriptions = contentDescriptions(activity.window.decorView)
            if ("Open pending connections" in descriptions) break
            Thread.sleep(10)
        }
        // Ben's request to Ada at the summit waits: its entry heads the list without a pull to refresh.
        assertTrue(descriptions.toString(), "Open pending connections" in descriptions)
    }

    /**
     * Depth-first over the view tree, yielding every ViewRootForTest and still descending into it.
     */
    private fun roots(view: View): Sequence<ViewRootForTest> = sequenceOf(view).filterIsInstance<ViewRootForTest>() +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { roots(group.getChildAt(it)) } } ?: emptySequence())

    /**
     * Walks each root's unmerged semantics breadth-first. Several descriptions on one node are
     * joined with spaces, and nodes without one are skipped.
     */
    private fun contentDescriptions(view: View): List<String> {
        return roots(view).flatMap { root ->
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten()
        }.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") }.toList()
    }
}
