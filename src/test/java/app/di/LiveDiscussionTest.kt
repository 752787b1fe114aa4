/*
 * Opens ProgramCarouselActivity on a session and signs in between create() and start(). It reaches
 * LiveDiscussionFragment either by navigating the activity's NavHostFragment with
 * SessionDirections.toDiscussion, or by clicking the session page's discussion button.
 * discussionPage waits until that fragment is the nav host's primary navigation fragment and
 * returns its view. waitFor polls the shown texts inside that view. The tabs sit in a ViewPager2,
 * so tests switch them through currentItem: 1 for questions, 2 for polls.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.feature.sessions.details.LiveDiscussionFragment
import com.dravono.apps.feature.sessions.R
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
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

/**
 * A session's live discussion, opened from the session page's discussion button: its chat, Q&A and polls tabs. A poll
 * Ben hasn't answered is a question (checking an option sends it), then shows its results.
 */
@RunWith(RobolectricTestRunner::class)
class LiveDiscussionTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theDiscussionShowsItsChatQuestionsAndPollsTabs() {
        val page = openDiscussion()
        waitFor(page) { it == "Chat" }
        waitFor(page) { it == "Polls" }
        // The Q&A tab lists the channel's questions.
        views(page).filterIsInstance<ViewPager2>().single().currentItem = 1
        waitFor(page) { it == "Will the slides be shared?" }
    }

    @Test
    fun aPollIsAnsweredThenShowsItsResults() {
        var page = openPolls()
        waitFor(page) { it == "Which robot arm do you use most?" }
        waitFor(page) { it == "2 responses" }
        // Setting isChecked fires the button's check listeners as a user's check would. That is
        // what sends the answer.
        views(page).filterIsInstance<RadioButton>().first { it.text.toString() == "SCARA" }.isChecked = true
        // Ben's answer joins Dana's: 2 of 3.
        waitFor(page) { it == "66%" }
        waitFor(page) { it == "3 responses" }
        // Read back from the core API.
        page = openPolls()
        waitFor(page) { it == "66%" }
    }

    @Test
    fun theSessionPagesDiscussionButtonOpensTheLiveDiscussion() {
        // Unlike the other tests, this one reaches the discussion through the page's own button,
        // on a session that is not bookmarked.
        val activity = openSession("planning-lab-live", SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)))
        var button: View? = null
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            button = views(activity.window.decorView).firstOrNull { it.id == R.id.discussionButton && it.isShown }
            if (button != null) return@repeat
            Thread.sleep(10)
        }
        // The !! fails the test if the button never appeared.
        button!!.performClick()
        val page = discussionPage(activity)
        waitFor(page) { it == "Chat" }
        waitFor(page) { it == "The lab opens its doors soon." }
    }

    private fun openPolls(): View {
        val page = openDiscussion()
        waitFor(page) { it == "Polls" }
        views(page).filterIsInstance<ViewPager2>().single().currentItem = 2
        return page
    }

    private fun openDiscussion(): View {
        val activity = openSession("planning-keynote", SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true)))
        // The idle lets the nav host fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if there is no NavHostFragment or more than one.
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        navHost.navController.navigate(SessionDirections.toDiscussion(Discussion("channel-summit-live", null), null, null))
        return discussionPage(activity)
    }

    private fun openSession(sessionId: String, context: SessionContext): ProgramCarouselActivity {
        // Set here because every test opens its session through this method.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createSessionIntent(RuntimeEnvironment.getApplication(), sessionId, context)
        val controller = Robolectric.buildActivity(ProgramCarouselActivity::class.java, intent).create()
        // The login runs before start(), so the session page loads as a signed-in user.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    private fun discussionPage(activity: ProgramCarouselActivity): View {
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            (navHost.childFragmentManager.primaryNavigationFragment as? LiveDiscussionFragment)?.view?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("The live discussion didn't open")
    }

    private fun waitFor(page: View, text: (String) -> Boolean) {
        // Runs up to 1000 rounds of 10 ms, about 10 seconds plus idle time.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(page).any(text)) return
            Thread.sleep(10)
        }
        // Fails with the shown texts of the page as the message.
        assertTrue(texts(page).toList().toString(), false)
    }

    /**
     * Only shown TextViews count, so text on a pager page that is not displayed does not match.
     */
    private fun texts(view: View): Sequence<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
