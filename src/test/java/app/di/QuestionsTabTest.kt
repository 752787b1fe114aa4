/*
 * Checks the questions list of a chat channel against a local backend by hosting the questions
 * fragment inside a chat room activity. Each step reopens the tab through openTab, which signs in
 * as Ben, brings the activity to visible and adds a new fragment. This means later checks read
 * state back from the server rather than from the old screen. waitFor idles the looper until some
 * shown TextView's text matches, and on timeout fails with all shown texts.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import questions.QuestionsFragment

/**
 * The Q&A tab of a live channel, in the chat room (its tabs' host is not in yet): it lists the
 * channel's questions with their votes, takes an up-vote back, and asks a new question.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionsTabTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theQuestionsTabListsVotesAndAsks() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Declared var so the tab can be replaced by a freshly opened one.
        var tab = openTab()
        waitFor(tab) { it == "Will the slides be shared?" }
        // Ben has up-voted it: the count shows beside the icon; a tap takes the vote back.
        waitFor(tab) { it.startsWith("1") }
        // The tap takes back the vote, and the tab reopened below reads the count back from the
        // server.
        tab.requireView().requireViewById<View>(R.id.voteButton).performClick()
        tab = openTab()
        waitFor(tab) { it == "Will the slides be shared?" }
        // Ties the check to the vote button's own text, so other texts that lack a leading 1
        // cannot satisfy it.
        waitFor(tab) { !it.startsWith("1") && tab.requireView().requireViewById<TextView>(R.id.voteButton).text.toString() == it }

        tab.requireView().requireViewById<EditText>(R.id.textMessage).setText("Is there a recording?")
        tab.requireView().requireViewById<View>(R.id.sendButton).performClick()
        // Checked first on the same tab, then on a newly opened one below.
        waitFor(tab) { it == "Is there a recording?" }
        // Read back from the chat API.
        waitFor(openTab()) { it == "Is there a recording?" }
    }

    private fun openTab(): QuestionsFragment {
        val intent = IntentNavigator().createChatRoomIntent(RuntimeEnvironment.getApplication(), "channel-summit-live")
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).create()
        // Signs in after create but before start, so the session exists before the screen starts.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        val tab = QuestionsFragment.newInstance(channelId = "channel-summit-live")
        // commitNow adds the fragment synchronously, so requireView works as soon as this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    private fun waitFor(tab: QuestionsFragment, text: (String) -> Boolean) {
        // 1000 rounds with 10 ms sleeps wait at least 10 s before failing.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(tab.requireView()).any(text)) return
            Thread.sleep(10)
        }
        // assertTrue with false always fails, with the shown texts as its message.
        assertTrue(texts(tab.requireView()).toList().toString(), false)
    }

    private fun texts(view: View): Sequence<String> = sequence {
        // Views that are not shown are skipped, so a hidden text cannot satisfy a wait.
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
