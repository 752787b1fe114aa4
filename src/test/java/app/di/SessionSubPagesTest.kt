/*
 * Robolectric tests that open the session carousel activity signed in, move its NavHostFragment to
 * one sub-page direction, and poll until that page shows an expected text. openSubPage holds the
 * shared steps: point the API at the local Backend, build the intent, log in between create and
 * start, navigate, then poll. texts collects the visible text of the view tree. Each test passes a
 * predicate that the primary navigation fragment must satisfy, so matching text left on another
 * page does not count.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.feature.sessions.details.ProgramLinkedBravanoFragment
import com.dravono.apps.feature.sessions.details.attendees.ProgramAttendeesFragment
import com.dravono.apps.feature.sessions.details.speakers.ProgramSpeakersFragment
import com.dravono.apps.feature.sessions.linked.LinkedProgramListFragment
import com.dravono.feature.sessions.SessionDirections
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The session page's sub-pages, opened through the carousel's graph: its linked sessions, linked exhibitors, speakers and attendees. */
@RunWith(RobolectricTestRunner::class)
class SessionSubPagesTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts its own backend from
     * the same sample file.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theLinkedSessionsPageListsTheSessionsLinkedToTheSession() =
        openSubPage("planning-keynote", SessionDirections.toSessionList("event-summit", "planning-keynote"), "Safety panel") {
            it is LinkedProgramListFragment
        }

    @Test
    fun theLinkedExhibitorsPageListsTheSessionsExhibitors() {
        val context = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true))
        openSubPage("planning-workshop", SessionDirections.toProgramItem("planning-workshop", "Gripper workshop", context), "Northwind Labs") {
            it is ProgramLinkedBravanoFragment
        }
    }

    @Test
    fun theSpeakersPageListsTheSessionsSpeakers() =
        openSubPage("planning-keynote", SessionDirections.toSpeakers("planning-keynote", "event-summit", "Speakers"), "Cleo Martins") {
            it is ProgramSpeakersFragment
        }

    @Test
    fun theAttendeesPageListsThePeopleWhoseAgendaHoldsTheSession() {
        val context = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true))
        openSubPage("planning-keynote", SessionDirections.toAttendees("planning-keynote", context), "Ben Okafor") {
            it is ProgramAttendeesFragment
        }
    }

    private fun openSubPage(sessionId: String, direction: NavDirections, wanted: String, isPage: (Fragment?) -> Boolean) {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createSessionIntent(
            RuntimeEnvironment.getApplication(), sessionId,
            SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true)),
        )
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        // Login runs after create() and before start(), and blockingAwait holds the test until it
        // completes, so the activity is signed in before it starts.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        navHost.navController.navigate(direction)

        var page: View? = null
        // Up to 300 rounds, each idling the main looper and then sleeping 10 ms, which gives about
        // 3 s of real time for backend answers to reach the page.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // takeIf(isPage) gives null while another fragment is primary, so page stays null and
            // counts as having no texts.
            page = navHost.childFragmentManager.primaryNavigationFragment?.takeIf(isPage)?.view
            // Only an exact match with a shown text ends the wait; a substring does not count.
            if (page?.let(::texts).orEmpty().any { it == wanted }) return
            Thread.sleep(10)
        }
        // Reached only when no round matched. It fails with the last texts seen as the message,
        // which is [] if the page never appeared.
        assertTrue(page?.let(::texts).orEmpty().toList().toString(), false)
    }

    /**
     * Walks depth-first, parent before children. isShown is false when the view or any ancestor is
     * hidden, so hidden text is skipped.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
