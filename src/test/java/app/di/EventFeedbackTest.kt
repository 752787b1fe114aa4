/*
 * Seeds a selected event in the preferences and a launch counter of 5 in the feedback preferences,
 * logs in, starts the main activity, and waits for the survey sheet's heading. Declining the
 * survey must remove the heading and write a last-presented time. The text lookup searches every
 * shown window through WindowManagerGlobal, descending into each view tree and each Compose root's
 * semantics tree. Each click goes to the nearest clickable ancestor and then idles the looper.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After five launches the event home offers the app survey; declining it hides the sheet and dates the offer. */
@RunWith(RobolectricTestRunner::class)
class EventFeedbackTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theSurveyIsOfferedAfterFiveLaunchesAndDeclined() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        val feedback = context.getSharedPreferences("feedback", Context.MODE_PRIVATE)
        // commit writes synchronously, so the counter of 5 is stored before the main activity is
        // built.
        feedback.edit().putLong("feedback_appLaunchCounter", 5L).commit()
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertTrue(waitFor { node("Help us improve") != null })
        click(node("No, thank you")!!)

        assertTrue(waitFor { node("Help us improve") == null })
        // -1 is only the default for a missing key, so any other value means the time was written.
        assertNotEquals(-1L, feedback.getLong("feedback_lastFormPresentedTime", -1L))
    }

    /**
     * Returns false instead of failing, so the caller's assertTrue reports the timeout. It runs at
     * most 300 rounds of idle followed by a 10 ms sleep.
     */
    private fun waitFor(shown: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun click(node: SemanticsNode) {
        // action!! fails if the clickable node's action is null. Idling afterwards lets the
        // click's effects run before the next lookup.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The sheet is a window of its own: every window's views are searched.
    @Suppress("UNCHECKED_CAST")
    private fun node(text: String): SemanticsNode? {
        // The window roots are read by reflection from WindowManagerGlobal's private mViews. Only
        // shown roots are searched, in list order, and the first match wins.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return roots.filter { it.isShown }.firstNotNullOfOrNull { node(it, text) }
    }

    /**
     * Checks this view's semantics tree first, then its children depth-first. A node matches when
     * any of its Text parts equals the whole text; a substring does not match.
     */
    private fun node(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) {
            generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten().firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            }?.let { return it }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) node(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
