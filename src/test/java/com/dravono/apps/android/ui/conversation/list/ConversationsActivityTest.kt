/*
 * Builds a ConversationsActivity for a chat view against the backend started from the sample data
 * and logs a user in before the activity starts. It then waits on the main looper until the list
 * has rows. Finally it checks that exactly one row is shown and that tapping it asks for
 * ChatRoomActivity with the channel mode of that row. The base url property is set before the
 * activity is built, and tearDown clears it and closes the backend.
 */
package com.dravono.apps.android.ui.conversation.list

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.chat.chatroom.ChatRoomFragmentArgs
import com.dravono.apps.feature.chat.chatroom.ChatRoomMode
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The summit's chat page lists the channels of its chat room view; a tap opens that room. */
@RunWith(RobolectricTestRunner::class)
class ConversationsActivityTest {
    /**
     * JUnit makes a fresh instance for each test, so each test starts its own backend and tearDown
     * closes it.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theViewsConversationsAreListedAndATapOpensTheRoom() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = ConversationsActivity.createIntent(
            RuntimeEnvironment.getApplication(), "Summit", "Chat rooms", Color.BLUE, "view-summit-chat",
        )
        val controller = Robolectric.buildActivity(ConversationsActivity::class.java, intent).create()
        // The login runs between create and start, and blockingAwait waits for it, so the session
        // exists before start and resume run.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount > 0 }

        // The session's live channel is linked elsewhere, so only the view's lounge is listed.
        assertEquals(1, list.childCount)
        assertEquals("Summit lounge", list.getChildAt(0).requireViewById<TextView>(R.id.name).text)

        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, started.component?.className)
        assertEquals(
            ChatRoomMode.Channel("channel-summit-lounge", true, true, "Summit lounge", false),
            ChatRoomFragmentArgs.fromBundle(started.extras!!).mode,
        )
    }

    /**
     * Idles the main looper up to 300 times, 10 ms apart (about 3 seconds), and returns as soon as
     * until holds. If it never holds, it simply returns and the assertions that follow fail.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }
}
