package app.di

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.dravono.apps.android.R
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A conversation opened through the app's navigator shows its messages, and a message sent there
 * reaches the chat API; a group's toolbar opens its members (back returns to the room), and an exhibitor's profile opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aMessageSentInAConversationIsThereWhenItOpensAgain() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open()
        waitFor(activity) { it == "Booth 12 at ten." }

        activity.requireViewById<EditText>(R.id.textMessage).setText("Coffee after the keynote?")
        activity.requireViewById<View>(R.id.sendButton).performClick()
        waitFor(activity) { it == "Coffee after the keynote?" }
        // The user's own bubble takes the app's primary colour (from the application's theme).
        val bubble = generateSequence(textView(activity.window.decorView, "Coffee after the keynote?")) { it.parent as? View }
            .first { it.backgroundTintList != null }
        assertTrue(Color.alpha(bubble.backgroundTintList!!.defaultColor) > 0)
        // The title, tinted with the primary colour, stands on an app bar of another colour.
        val title = textView(activity.requireViewById(R.id.toolbarContainer), "Ada Lindqvist") as TextView
        val appBar = generateSequence(title as View) { it.parent as? View }.first { it is AppBarLayout }
        assertNotEquals((appBar.background as MaterialShapeDrawable).fillColor!!.defaultColor, title.currentTextColor)

        // Read back from the chat API: a fresh room lists the message.
        waitFor(open()) { it == "Coffee after the keynote?" }
    }

    @Test
    fun theToolbarOfAGroupOpensItsMembersAndBackReturnsToTheConversation() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open("channel-summit-live")
        waitFor(activity) { it == "Will the slides be shared?" }

        activity.requireViewById<View>(R.id.toolbarContainer).performClick()
        waitFor(activity) { it == "Northwind Labs" }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity) { it == "Will the slides be shared?" }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun viewProfileInAChatWithAnExhibitorOpensItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open("channel-northwind-ben")
        waitFor(activity) { it == "Is the demo robot for sale?" }

        shadowOf(activity).clickMenuItem(R.id.action_view_profile)
        var started: Intent? = null
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: shadowOf(activity).nextStartedActivity
            if (started != null) return@repeat
            Thread.sleep(10)
        }
        assertEquals(BravanoActivity::class.java.name, started?.component?.className)
    }

    private fun open(channelId: String = "channel-ada-ben"): ChatRoomActivity {
        val intent = IntentNavigator().createChatRoomIntent(RuntimeEnvironment.getApplication(), channelId)
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    private fun waitFor(activity: ChatRoomActivity, text: (String) -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.window.decorView).any(text)) return
            Thread.sleep(10)
        }
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
