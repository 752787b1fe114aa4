/*
 * Rates a session from its page and checks the grade when the page is opened again, against a
 * local backend. The page mixes classic views and Compose. The card is found by a TextView, the
 * stars and comment are set on a RatingBar and an EditText, and Send is a Compose node found
 * through the semantics tree. Progress is tracked through the NavHostFragment's primary navigation
 * fragment. waitFor polls the main looper for any condition, and waitForView, waitForNode and
 * click build on it.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.widget.SwapRatingBar
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.feature.sessions.details.ProgramCarouselFragment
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
 * A past session Ben bookmarked offers "Rate the session" on its page: the card opens the rating page,
 * where his stars and comment are sent, and the page shows his grade when he comes back to it.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRateTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPastSessionIsRatedFromItsPage() {
        // Declared var so the second half can reopen the page.
        var activity = openKeynote()
        val card = waitForView(activity.window.decorView) { it is TextView && it.text.toString() == "Rate the session" }
        (card.parent as View).performClick()
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The rating page is recognised by its class's simple name.
        waitFor { navHost.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName == "SessionRateFragment" }
        val page = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // single() asserts that the page holds exactly one RatingBar, and the rating is set to 4
        // directly.
        views(page).filterIsInstance<RatingBar>().single().rating = 4f
        views(page).filterIsInstance<EditText>().single().setText("Clear and short")
        // Idled so the new rating and comment are handled before Send is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        click(waitForNode(page, "Send"))
        // Sent: the rating page closes.
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is ProgramCarouselFragment }

        // Opened again, the page shows his grade.
        activity = openKeynote()
        // Only shown rating bars count, so a hidden bar that reads 4 cannot satisfy the wait.
        waitFor { views(activity.window.decorView).filterIsInstance<SwapRatingBar>().any { it.isShown && it.rating == 4f } }
        // Reads the first shown bar, which the wait above expects to be the one reading 4.
        assertEquals(4f, views(activity.window.decorView).filterIsInstance<SwapRatingBar>().first { it.isShown }.rating)
    }

    private fun openKeynote(): ProgramCarouselActivity {
        // Set on every open, so each reopened page uses this test's backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true))
        val intent = IntentNavigator().createSessionIntent(RuntimeEnvironment.getApplication(), "planning-keynote", context)
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        // 500 rounds with 10 ms sleeps wait at least 5 s.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // Always fails once the rounds run out.
        assertTrue("never came", false)
    }

    private fun waitForView(root: View, match: (View) -> Boolean): View {
        var found: View? = null
        // The assignment inside the condition keeps the match, so the view is not searched again
        // after the wait.
        waitFor { found = views(root).firstOrNull { it.isShown && match(it) }; found != null }
        return found!!
    }

    private fun waitForNode(root: View, text: String): SemanticsNode {
        var found: SemanticsNode? = null
        // Keeps the found node in the same way, so it is returned without a second search.
        waitFor { found = node(root, text); found != null }
        return found!!
    }

    private fun click(node: SemanticsNode) {
        // Climbs from the node through its parents to the first one with a click action, so
        // tapping a label inside a button clicks the button. firstNotNullOf throws if no ancestor
        // has an action.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches each Compose root under root breadth first for a node whose Text list has a piece
     * equal to text. Pieces are matched one by one rather than joined, so multi-piece texts still
     * match a single piece.
     */
    private fun node(root: View, text: String): SemanticsNode? = views(root).filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { view ->
        generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
