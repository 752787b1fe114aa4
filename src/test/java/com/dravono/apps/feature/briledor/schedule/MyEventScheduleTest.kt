/*
 * Opens MyEventScheduleActivity for a signed-in user against a local backend. It checks the tab
 * pager, that the chosen tab survives recreation, and the schedule list's past-sessions switch.
 * Each test sets the base URL and signs in before it builds the activity, and @After clears the
 * property and closes the backend. waitFor advances the main looper one frame delay per pass, so
 * Compose frames still arrive while the Choreographer is paused. nodes and texts search both the
 * classic view tree and every Compose root's semantics tree.
 */
package com.dravono.apps.feature.briledor.schedule

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.briledor.schedule.event.MyEventScheduleActivity
import com.dravono.apps.feature.briledor.schedule.event.ScheduleTabAdapter
import java.nio.file.Files
import java.nio.file.Path
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import tabs.ScheduleTab

/** Ben opens his schedule of the summit, an event with meeting rules: it has his schedule and his meetings as tabs. */
@RunWith(RobolectricTestRunner::class)
class MyEventScheduleTest {
    /**
     * One backend per test instance; the same-start test leaves it unused and starts a second
     * backend on edited data.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theSummitsScheduleHasTheScheduleAndMeetingsTabs() {
        // Set before the sign-in and the activity, so both reach this backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val intent = MyEventScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit")
        // Started but not shown: the pages themselves are the schedule fragments' own screens.
        val activity = Robolectric.buildActivity(MyEventScheduleActivity::class.java, intent).create().start().get()
        val pager = activity.binding.content.viewPager
        val deadline = System.currentTimeMillis() + 10_000
        // The wait ends on tabs, the error view, or the 10 000 ms deadline; the assertions below
        // tell which.
        while (pager.adapter!!.itemCount == 0 && !activity.binding.content.errorView.isVisible && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Order matters: the schedule tab comes first, then meetings.
        assertEquals(listOf(ScheduleTab.MyScheduleTab, ScheduleTab.MyMeetingTab), (pager.adapter as ScheduleTabAdapter).items)
        assertTrue(pager.isVisible)
        // With both the loader and the error view hidden, the load finished with content and did
        // not simply hit the deadline.
        assertFalse(activity.binding.content.loaderComposeView.isVisible)
        assertFalse(activity.binding.content.errorView.isVisible)
    }

    @Test
    fun theChosenTabStaysWhenTheScreenIsTurned() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val intent = MyEventScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit")
        val controller = Robolectric.buildActivity(MyEventScheduleActivity::class.java, intent).create().start()
        // waitFor hands back the pager only once both tabs exist, so setting currentItem to 1
        // picks the meetings tab rather than acting on an empty adapter.
        waitFor { controller.get().binding.content.viewPager.takeIf { it.adapter!!.itemCount == 2 } }.currentItem = 1

        // recreate destroys the activity and rebuilds it from saved state; controller.get() then
        // returns the new instance, which is why the pager is looked up again.
        controller.recreate()
        // Waits for two items and a visible pager, so the check runs after the rebuilt screen has
        // finished loading.
        val pager = waitFor { controller.get().binding.content.viewPager.takeIf { it.adapter!!.itemCount == 2 && it.isVisible } }
        // ViewPager2 starts at 0, so index 1 here means the choice was restored.
        assertEquals(1, pager.currentItem)
    }

    /** All of the sample's sessions are over: the schedule shows its switch, and the switch brings them back. */
    @Test
    fun theSwitchShowsThePastSessionsOfTheSchedule() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val intent = MyEventScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit")
        // Frames come as the clock moves, not at once: the loader animates without end
        ShadowChoreographer.setPaused(true)
        // setup() runs create, start and resume and makes the window visible, so the Compose
        // content composes and exposes semantics.
        val activity = Robolectric.buildActivity(MyEventScheduleActivity::class.java, intent).setup().get()

        // Matches on the joined Text of a semantics node; the node found is the switch's title.
        val title = waitFor { nodes(activity).firstOrNull { it.text() == "Show past sessions and meetings" } }
        // Before the click, the past keynote appears in no shown TextView and in no semantics
        // text.
        assertNull(texts(activity).firstOrNull { it == "Opening keynote" })
        // The switch beside the title
        title.parent!!.children.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        // Passes once the keynote text appears anywhere after the switch's click action ran.
        waitFor { texts(activity).firstOrNull { it == "Opening keynote" } }
    }

    /** Ben's workshop moved to nine, when his keynote starts: the schedule shows both. */
    @Test
    fun sessionsStartingTogetherAreBothShown() {
        // The sample file is read and edited in memory only; the file on disk stays as it is for
        // the other tests.
        val data = JSONObject(Files.readString(Path.of("stubs/backend/data/sample.json")))
        // Finds the workshop planning by id and changes only its beginsAt; every other planning
        // keeps its sample values.
        val plannings = data.getJSONArray("plannings")
        (0 until plannings.length()).map { plannings.getJSONObject(it) }.first { it.getString("id") == "planning-workshop" }
            .put("beginsAt", "2025-01-01T09:00:00Z")
        // The edited data is written to a temp file and served by a second backend; use closes
        // that backend at the end of the block.
        Backend.start(Files.createTempFile("same-start", ".json").also { Files.writeString(it, data.toString()) }).use { sameStart ->
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, sameStart.baseUrl)
            Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
                .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
            val intent = MyEventScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit")
            // Paused here too, for the same endlessly animating loader.
            ShadowChoreographer.setPaused(true)
            val activity = Robolectric.buildActivity(MyEventScheduleActivity::class.java, intent).setup().get()

            val title = waitFor { nodes(activity).firstOrNull { it.text() == "Show past sessions and meetings" } }
            title.parent!!.children.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
            // The list's rows, not the screen: the second card of nine o'clock may lie below the fold.
            waitFor {
                // Reads the adapter items of every MyScheduleFragment and keeps only the session
                // wrappers. The block returns null until both ids are present, so waitFor keeps
                // polling.
                activity.supportFragmentManager.fragments.filterIsInstance<MyScheduleFragment>()
                    .flatMap { it.scheduleAdapter.items }.filterIsInstance<SessionWithConflictStatusWrapper>().map { it.id }
                    .takeIf { "planning-keynote" in it && "planning-workshop" in it }
            }
        }
    }

    /**
     * Each pass runs found after advancing the looper, and the first non-null result ends the
     * wait. After 10 000 ms it makes one last try and then throws AssertionError.
     */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Idling with a duration moves the looper clock forward and runs whatever falls due,
            // which is how paused Choreographer frames get produced.
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS)
            found()?.let { return it }
            Thread.sleep(20)
        }
        return found() ?: throw AssertionError("not shown")
    }

    /**
     * Shown TextViews from the view tree plus the text of every semantics node, so text is found
     * whether it is drawn by views or by Compose. Only the views are filtered by isShown.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList() +
            nodes(activity).mapNotNull { it.text() }.toList()

    /**
     * Joins all of a node's Text entries with spaces; null when the node has no Text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /**
     * Breadth-first: each ViewRootForTest adds its unmerged root node and then one level of
     * children per step. generateSequence stops when takeIf yields null on an empty level.
     */
    private fun nodes(activity: Activity): Sequence<SemanticsNode> = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten() }

    /**
     * Lazy depth-first walk, each parent before its children; recursion goes as deep as the view
     * tree.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
