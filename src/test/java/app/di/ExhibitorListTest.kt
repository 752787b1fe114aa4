/*
 * Checks an event's exhibitor list and the lists reached from an exhibitor page, all hosted in
 * BravanoActivity against the local backend. Each test builds its intent through IntentNavigator,
 * creates the activity, logs in through its repository, then starts, resumes and shows it. Pages
 * reached from the exhibitor page are opened by driving the activity's NavController to the routes
 * its cards use, and each step is checked by polling shown texts with awaitTexts and by the
 * controller's current destination. Before each further route, popBackStack returns to the page,
 * so every list is opened from the page itself.
 */
package app.di

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.navigation2.ExhibitorActivityBundleArgs
import app.navigation2.ExhibitorActivityContext
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.ExhibitorRoute
import com.dravono.apps.feature.bravano.members.MembersArgs
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.bravano.details.ExhibitorFragment
import androidx.fragment.app.Fragment
import android.net.Uri
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import java.nio.file.Path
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
 * An event's exhibitor list view opened through the app's navigator lists its exhibitors by group,
 * and a search narrows them; an exhibitor page's linked exhibitors and members open as lists.
 */
@RunWith(RobolectricTestRunner::class)
class ExhibitorListTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun anExhibitorListViewListsAndSearchesItsExhibitors() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // The bundle names the event context, a view id, a title and a colour;
        // BravanoActivity.intentWithBundle turns it into the list's launch intent.
        val bundle = IntentNavigator().createExhibitorArgsBundle(
            ExhibitorActivityBundleArgs(ExhibitorActivityContext.Event("event-summit"), "view-summit-exhibitors", "Exhibitors", Color.BLUE),
        )
        val intent = BravanoActivity.intentWithBundle(context, bundle, Color.BLUE)
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // Waits until at least one exhibitor has loaded before the texts are read once.
        awaitTexts(activity.window.decorView) { "Acme Robotics" in it }
        val texts = texts(activity.window.decorView).toList()
        // By name: Acme has no group, so it comes under the others header; Northwind is in Robotics
        // (its card repeats the group).
        assertEquals(listOf("Others", "Acme Robotics", "Robotics", "Northwind Labs"), texts.filter { it in LIST_TEXTS }.distinct())

        // texts() skips EditText, so the query typed here is never among the texts being checked.
        activity.requireViewById<EditText>(R.id.bravano_search).setText("Acme")
        // Passes once the exhibitor that does not match the query is gone and the matching one is
        // still listed.
        awaitTexts(activity.window.decorView) { "Northwind Labs" !in it && "Acme Robotics" in it }
    }

    @Test
    fun anExhibitorPageOpensItsLinkedExhibitorsAndMembers() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind", ContentContext.Event("event-summit"),
        )
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitTexts(activity.window.decorView) { "Northwind Labs" in it }

        // The page's "see more" of its linked exhibitors card.
        activity.navController.navigate(ExhibitorRoute.slots("event-summit", "exhibitor-northwind", Color.BLUE, "Northwind Labs"))
        awaitTexts(activity.window.decorView) { "Acme Robotics" in it }
        assertEquals(R.id.linkedBravanoListFragment, activity.navController.currentDestination?.id)

        // The people card's "see all", as the page opens it.
        activity.navController.popBackStack()
        // Unlike the other routes, this one is navigated by action id with MembersArgs passed as a
        // bundle.
        activity.navController.navigate(ExhibitorRoute.members().actionId, MembersArgs("exhibitor-northwind", "event-summit", "Northwind Labs").toBundle())
        awaitTexts(activity.window.decorView) { "Ada Lindqvist" in it }
        assertEquals(R.id.exhibitorMembersFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun anExhibitorPageOpensItsProductsOfACategoryAndItsSessions() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind", ContentContext.Event("event-summit"),
        )
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitTexts(activity.window.decorView) { "Northwind Labs" in it }

        // The products card's "see all": Northwind's products of its category, not Acme's arm.
        activity.navController.navigate(ExhibitorRoute.products("exhibitor-northwind", "product-category-hands", "Hands", ContentContext.Event("event-summit")))
        awaitTexts(activity.window.decorView) { "Soft gripper" in it && "Robot arm" !in it }
        assertEquals(R.id.exhibitorProductsFragment, activity.navController.currentDestination?.id)

        // The sessions card's "see more": the exhibitor's scheduled sessions only.
        activity.navController.popBackStack()
        // The format picks the sessions list: PHYSICAL here, ON_DEMAND below, each opened from the
        // page.
        activity.navController.navigate(ExhibitorRoute.programs("exhibitor-northwind", "event-summit", ProgramFormat.PHYSICAL))
        awaitTexts(activity.window.decorView) { "Gripper workshop" in it && "Opening keynote" !in it }
        assertEquals(R.id.exhibitorProgramFragment, activity.navController.currentDestination?.id)

        // Its on-demand sessions' card: it has none, and the page says so.
        activity.navController.popBackStack()
        activity.navController.navigate(ExhibitorRoute.programs("exhibitor-northwind", "event-summit", ProgramFormat.ON_DEMAND))
        // An empty result still renders a placeholder text, which is what is awaited here.
        awaitTexts(activity.window.decorView) { "No sessions" in it && "Gripper workshop" !in it }
    }

    @Test
    fun anExhibitorPageListsItsLocationsAndOneOpensItsMapLink() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind", ContentContext.Event("event-summit"),
        )
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        awaitTexts(activity.window.decorView) { "Gripper brochure" in it }

        // The page's location line names two locations: a tap lists them.
        fun pages(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { pages(it.childFragmentManager.fragments) }
        // single() requires exactly one ExhibitorFragment; onLocationsOnline is called on it
        // directly in place of tapping the location line.
        pages(activity.supportFragmentManager.fragments).filterIsInstance<ExhibitorFragment>().single().onLocationsOnline()
        awaitTexts(activity.window.decorView) { "Hall B, booth B12" in it && "Lab 2" in it }
        assertEquals(R.id.exhibitorLocationListFragment, activity.navController.currentDestination?.id)

        clickText(activity.window.decorView, "Hall B, booth B12")
        // The started intent's data must be the map link of the clicked location.
        assertEquals(Uri.parse("https://maps.example.org/summit/b12"), shadowOf(activity).nextStartedActivity.data)
    }

    /**
     * Depth-first, stopping at the first TextView with exactly this text and returning
     * performClick's result; false if none matches. Unlike texts(), it does not check isShown.
     */
    private fun clickText(view: View, text: String): Boolean =
        if (view is TextView && view.text.toString() == text) view.performClick()
        else view is ViewGroup && (0 until view.childCount).any { clickText(view.getChildAt(it), text) }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms between tries; on timeout
     * it fails with the shown texts as its message.
     */
    private fun awaitTexts(root: View, done: (List<String>) -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(texts(root).toList())) return
            Thread.sleep(10)
        }
        // assertTrue with false always fails, so this line only reports the texts seen at timeout.
        assertTrue(texts(root).toList().toString(), false)
    }

    /**
     * Only shown views count, and EditText is skipped so typed queries are never treated as list
     * content.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view !is EditText && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }

    private companion object {
        /**
         * The texts whose order the list test compares; every other text on screen is ignored.
         */
        val LIST_TEXTS = setOf("Robotics", "Northwind Labs", "Others", "Acme Robotics")
    }
}
