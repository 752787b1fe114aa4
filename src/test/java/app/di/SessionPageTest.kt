/*
 * Opens the program carousel screen from intents built by the app's navigator and checks that the
 * expected texts appear. Both tests share showsTexts. It points the app at a local backend,
 * creates the activity, and signs in as Ben before start. It then polls the main looper until
 * every wanted text is among the shown TextViews.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A session opened through the app's navigator shows its page: the carousel hosts the session's card list.
 * A view's playlist shows its first session's page over the sheet of the view's sessions.
 */
@RunWith(RobolectricTestRunner::class)
class SessionPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSessionOpenedByTheNavigatorShowsItsPage() {
        // The session context places the keynote in event-summit as bookmarked.
        val intent = IntentNavigator().createSessionIntent(
            RuntimeEnvironment.getApplication(), "planning-keynote",
            SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true)),
        )
        showsTexts(intent, "Opening keynote")
    }

    @Test
    fun thePlaylistShowsTheViewsFirstSessionOverTheViewsSessions() {
        // An agenda view in live mode opens as the playlist (the navigator's feed view).
        val intent = IntentNavigator().openFeedView(
            RuntimeEnvironment.getApplication(), "view-summit-agenda", ContentContext.Event("event-summit"), "Agenda", 0,
        )
        // Both the first session of the playlist and another session of the view must be shown.
        showsTexts(intent, "Opening keynote", "Safety panel")
    }

    private fun showsTexts(intent: android.content.Intent, vararg wanted: String) {
        // Set before the activity is created, so its first requests go to this test's backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        // Signs in after create and before start, so the screen loads with a session.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // 300 rounds with 10 ms sleeps wait at least 3 s.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each wanted text must equal some shown text exactly, and turning the texts into a
            // set ignores duplicates.
            if (texts(activity.window.decorView).toSet().containsAll(wanted.toList())) return
            Thread.sleep(10)
        }
        // Always fails once the rounds run out, listing the shown texts.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    private fun texts(view: View): Sequence<String> = sequence {
        // isShown is false for hidden views and for views inside hidden parents, so neither is
        // counted.
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
