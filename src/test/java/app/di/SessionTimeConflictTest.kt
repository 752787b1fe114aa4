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
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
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
 * The time-conflict sheet of a session lists what it overlaps in the user's agenda: a session's row is
 * its agenda card (UserAgendaConflictAdapter), and a tap on it opens that session's page.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTimeConflictTest {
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
            val sheet = fragments(activity.supportFragmentManager).filterIsInstance<TimeConflictBottomSheet>().firstOrNull()
            card = sheet?.view?.let { views(it) }?.firstOrNull { it is TextView && it.text.toString() == "Gripper workshop" && it.isShown }
            card != null
        }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProgramCarouselActivity::class.java.name, opened.component?.className)
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun waitFor(condition: () -> Boolean) {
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
