/*
 * Opens the event's agenda content view without going through the home screen. The test takes the
 * intent that IntentNavigator builds, creates ProgramListActivity with it, and logs in after
 * create and before start. It then polls the visible text views until both session titles appear.
 * The texts helper walks the whole view tree from the window's decor view.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.sessions.list.ProgramListActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The event's agenda view opened through the navigator lists the first day's sessions on its day page. */
@RunWith(RobolectricTestRunner::class)
class AgendaDayPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theAgendaListsTheDaysSessions() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Only the intent comes from the navigator; the activity is then built from it below.
        val intent = IntentNavigator().openContentView(
            RuntimeEnvironment.getApplication(), "view-summit-agenda", ContentContext.Event("event-summit"), "Agenda", 0,
        )
        val controller = Robolectric.buildActivity(ProgramListActivity::class.java, intent).create()
        // The login sits between create, which gives the activity its repository, and start, so
        // the screen goes on to load as a logged-in user.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        val wanted = listOf("Opening keynote", "Gripper workshop")
        // There are at most 300 rounds of main-looper idling plus a 10 ms sleep.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // containsAll ignores order and any extra texts, so other labels on the page don't
            // matter.
            if (texts(activity.window.decorView).toList().containsAll(wanted)) return
            Thread.sleep(10)
        }
        // This is reached only when the titles never appeared; the message lists every text shown,
        // to reveal what the page held.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /**
     * Depth-first walk that yields each TextView whose isShown is true, which is false when the
     * view or any ancestor is hidden.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
