/*
 * Drives the exhibitor screen of BravanoActivity under Robolectric against a local backend loaded
 * from a sample JSON file. Each test sets the ApiSettings base URL system property to that backend
 * before building the intent. tearDown closes the backend and clears the property, so no later
 * test sees either. The first test signs in between create() and start() and then polls the view
 * tree for the exhibitor's name. The second navigates to the members sub-page and checks that back
 * returns to the pager destination rather than finishing the activity.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.android.R
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.members.MembersArgs
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An exhibitor opened through the app's navigator shows its page: the carousel hosts the exhibitor's cards. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorPageTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and closes its own backend.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun anExhibitorOpenedByTheNavigatorShowsItsPage() {
        // Set before the intent and activity are built, so anything that reads the property during
        // create() gets this backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind",
            ContentContext.Event("event-summit"),
        )
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        // The login runs after create() but before start(), so the session exists before the page
        // begins loading. blockingAwait holds the test until the login completes.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // Runs up to 300 rounds with 10 ms sleeps. Each round drains the main looper so posted UI
        // work runs, and the test returns as soon as the name is shown.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.window.decorView).any { it == "Northwind Labs" }) return
            Thread.sleep(10)
        }
        // Reached only on timeout. It fails with the list of visible texts as the message.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    @Test
    fun backFromAnExhibitorsSubPageReturnsToItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind",
            ContentContext.Event("event-summit"),
        )
        // setup() runs create through visible in one call. No login is done in this test.
        val activity = Robolectric.buildActivity(BravanoActivity::class.java, intent).setup().get()
        val navController = activity.navController
        // What the page's members card opens.
        navController.navigate(R.id.action_exhibitor_to_members, MembersArgs("exhibitor-northwind", "event-summit", "Members").toBundle())
        shadowOf(Looper.getMainLooper()).idle()

        // Back goes through the dispatcher so the navigation callback can take it. The idle lets
        // the pop finish before the checks.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // If navigation did not take back, the activity would finish. The destination check then
        // confirms the pop landed on the exhibitor pager.
        assertFalse(activity.isFinishing)
        assertEquals(R.id.exhibitorPagerFragment, navController.currentDestination?.id)
    }

    /**
     * Walks the tree depth first and yields the text of each shown TextView, children in index
     * order. The sequence is lazy, so any() stops at the first match.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
