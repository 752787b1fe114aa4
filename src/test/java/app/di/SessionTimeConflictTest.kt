/*
 * Robolectric tests of the time-conflict sheet against a local Backend, driven through the session
 * carousel activity signed in as the fixture user. addToAgenda presses the header bookmark button.
 * inBensAgenda then reads the agenda straight from the server over GraphQL, so each step waits on
 * server state rather than on the UI. fragments and views search every nested fragment and view,
 * and waitFor polls the main looper until a condition holds or fails the test.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.feature.briledor.BrileDorActivity
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.feature.sessions.R
import java.nio.file.Path
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
 * The time-conflict sheet of a session lists what it overlaps in the user's agenda: a session's row is
 * its agenda card (UserAgendaConflictAdapter), and a tap on it opens that session's page. Adding a
 * session from its page opens the sheet when the session overlaps the agenda.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTimeConflictTest {
    /**
     * Each test instance starts its own backend from the sample file.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theConflictSheetShowsTheOverlappingSessionsCardWhichOpensIt() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true))
        val intent = IntentNavigator().createSessionIntent(RuntimeEnvironment.getApplication(), "planning-keynote", context)
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // The sheet the agenda opens for a session that overlaps Ben's agenda: the keynote overlaps his workshop.
        TimeConflictBottomSheet.newInstance(eventId = "event-summit", sessionId = "planning-keynote")
            .show(activity.supportFragmentManager, null)
        var card: View? = null
        waitFor {
            // The sheet is looked up again on every attempt, because show() only commits a
            // transaction and the sheet is attached once the main looper runs it.
            val sheet = fragments(activity.supportFragmentManager).filterIsInstance<TimeConflictBottomSheet>().firstOrNull()
            // The card is found by its exact title and must be shown, not only present in the
            // tree.
            card = sheet?.view?.let { views(it) }?.firstOrNull { it is TextView && it.text.toString() == "Gripper workshop" && it.isShown }
            card != null
        }
        // Climbs from the title to the first ancestor that has a click listener and clicks it as a
        // tap would. first() throws if no ancestor has one.
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records started intents instead of launching them. The next one must target
        // the carousel activity.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProgramCarouselActivity::class.java.name, opened.component?.className)
    }

    @Test
    fun addingASessionOpensTheConflictSheetOnlyWhenItOverlapsTheAgenda() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Nothing of Ben's agenda stands at the lab tour's time: it is added without a sheet.
        val free = openSession("planning-lab-tour")
        addToAgenda(free)
        // This is checked right after the click and one looper idle, before the server is asked
        // about the agenda.
        assertTrue(fragments(free.supportFragmentManager).none { it is TimeConflictBottomSheet })
        // Waits until the server lists the tour in the agenda, so the overlap exists there when
        // the next session is added.
        waitFor { inBensAgenda("planning-lab-tour") }

        // The lab's live session overlaps the tour, now in the agenda: adding it shows the tour in the sheet.
        val overlapping = openSession("planning-lab-live")
        addToAgenda(overlapping)
        // Passes only when the sheet shows the earlier session's title as a shown text view inside
        // it.
        waitFor {
            val sheet = fragments(overlapping.supportFragmentManager).filterIsInstance<TimeConflictBottomSheet>().firstOrNull()
            sheet?.view?.let { views(it) }.orEmpty().any { it is TextView && it.text.toString() == "Lab tour" && it.isShown }
        }
    }

    @Test
    fun takingAnOverlappingSessionOutOfTheAgendaOpensNoSheet() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        addToAgenda(openSession("planning-lab-tour"))
        waitFor { inBensAgenda("planning-lab-tour") }
        val page = openSession("planning-lab-live")
        addToAgenda(page)
        waitFor { fragments(page.supportFragmentManager).any { it is TimeConflictBottomSheet } }
        // dismissNow removes the sheet at once. single() requires exactly one sheet to be present.
        fragments(page.supportFragmentManager).filterIsInstance<TimeConflictBottomSheet>().single().dismissNow()
        // The test expects the overlapping session to reach the agenda on the server even after
        // its sheet is dismissed.
        waitFor { inBensAgenda("planning-lab-live") }
        // The page reloads the session once the server has answered.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // The page now knows the session is in the agenda: the same button takes it out, and no sheet opens.
        addToAgenda(page)
        // The second click takes the session out. The test waits for the server to show it removed
        // before checking for a sheet.
        waitFor { !inBensAgenda("planning-lab-live") }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments(page.supportFragmentManager).none { it is TimeConflictBottomSheet })
    }

    @Test
    fun theScheduleTheSheetOpensShowsAnUpcomingSessionOfTheAgenda() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        addToAgenda(openSession("planning-lab-live"))
        waitFor { inBensAgenda("planning-lab-live") }
        // Where the sheet's "Open my schedule" leads: My visit at its schedule tab, a row per session.
        val config = BrileDorConfig(listOf(MyVisitTabType.SCHEDULE, MyVisitTabType.MEETINGS))
        val intent = BrileDorActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit", config, MyVisitTabType.SCHEDULE)
        val schedule = Robolectric.buildActivity(BrileDorActivity::class.java, intent).setup().get()
        // Passes once the session added above appears as a shown title anywhere in the schedule
        // activity's window.
        waitFor { views(schedule.window.decorView).any { it is TextView && it.text.toString() == "Robot lab live" && it.isShown } }
    }

    private fun openSession(sessionId: String): ProgramCarouselActivity {
        val context = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false))
        val intent = IntentNavigator().createSessionIntent(RuntimeEnvironment.getApplication(), sessionId, context)
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        // Signed in between create() and start(), with blockingAwait holding the test until login
        // completes.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    /** The header's bookmark, once the session has loaded (before, it takes no change). */
    private fun addToAgenda(activity: ProgramCarouselActivity) {
        var button: View? = null
        waitFor {
            // The button must be shown and enabled, and the title text must be shown too. The test
            // takes this as the sign that the session has loaded.
            button = views(activity.window.decorView).firstOrNull { it.id == R.id.bookmarkSparkButton && it.isShown && it.isEnabled }
            button != null && views(activity.window.decorView).any { it.id == R.id.titleText && it.isShown }
        }
        // This is non-null here, because waitFor fails the test unless its condition held, and
        // that condition requires the button.
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun inBensAgenda(sessionId: String): Boolean {
        // Logs in again on every call, so each check costs two requests: one for a token and one
        // for the bookmark.
        val login = "mutation { Core_loginWithSecret(key: \"ben-key\", secret: \"ben-secret\") { authConnection { accessToken } } }"
        val token = graphql(login, null).getJSONObject("Core_loginWithSecret").getJSONObject("authConnection").getString("accessToken")
        val query = "{ Core_planning(id: \"$sessionId\") { withEvent(eventId: \"event-summit\") { bookmark { isBookmarked } } } }"
        // Reads the session's bookmark flag within the event. A missing key makes org.json throw,
        // which ends the waiting test.
        return graphql(query, token).getJSONObject("Core_planning").getJSONObject("withEvent").getJSONObject("bookmark").getBoolean("isBookmarked")
    }

    private fun graphql(query: String, token: String?): JSONObject {
        // Posts a JSON body with a single query field. The bearer header is added only when a
        // token is given, so the login request goes without one.
        val request = Request.Builder().url("${backend.baseUrl}/graphql")
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .post(JSONObject(mapOf("query" to query)).toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response. The result is the data object, and getJSONObject throws if the
        // answer carries none.
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body.string()).getJSONObject("data") }
    }

    /**
     * Covers every fragment and, recursively, its child manager's fragments, so a sheet under a
     * nested fragment is found too.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 500 rounds of idling plus a 10 ms sleep, which is about 5 s of real time, before
        // the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("never came", false)
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
