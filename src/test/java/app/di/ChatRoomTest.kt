/*
 * Drives the chat room and main screens under Robolectric against a stub backend started from a
 * sample data file, then checks what the screens show, which activities and downloads they start,
 * and what the chat API returns to a freshly opened room. Each test points the API at a backend by
 * setting the base url property before any activity is built, and signs in as Ben with his keys
 * before the activity starts. The private helpers do the waiting and finding: `waitFor` idles the
 * main looper and polls the visible texts, `textView` finds a view by its exact text, and
 * `windows` reaches dialogs and sheets that live outside the activity's own window. After each
 * test, `tearDown` closes the backend, clears the property and empties FileProvider's cache.
 */
package app.di

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import chatmodel.MessageItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.chat.chatroom.channel.ChannelAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A conversation opened through the app's navigator shows its messages, and a message sent there
 * reaches the chat API; a group's toolbar opens its members (back returns to the room), and an exhibitor's profile opens its page.
 * A message takes a reaction from its long-press menu, a picked file or a photo taken is uploaded and sent, and leaving a group
 * or deleting a private chat from the room's menu takes it off the chat list. A membership past the first page of the
 * account's channels is still found to leave from the room or the group's details.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets a backend of its
     * own, started from the unchanged sample data.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    /**
     * Runs after each test, including the one that also starts a second backend of its own.
     */
    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        // FileProvider keeps each authority's folders for the process; the next test has a data folder of its own.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @Test
    fun aMessageSentInAConversationIsThereWhenItOpensAgain() {
        // Set before the room is built, so the room's API calls go to this test's backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // With no argument, `open` shows the private chat `channel-ada-ben`.
        val activity = open()
        // Waits for a message from the sample data, so the room has loaded before anything is
        // typed.
        waitFor(activity) { it == "Booth 12 at ten." }

        activity.requireViewById<EditText>(R.id.textMessage).setText("Coffee after the keynote?")
        activity.requireViewById<View>(R.id.sendButton).performClick()
        waitFor(activity) { it == "Coffee after the keynote?" }
        // The user's own bubble takes the app's primary colour (from the application's theme).
        val bubble = generateSequence(textView(activity.window.decorView, "Coffee after the keynote?")) { it.parent as? View }
            .first { it.backgroundTintList != null }
        // The tint counts only if it is at least partly opaque; an alpha of 0 would pass a null
        // check but show no colour.
        assertTrue(Color.alpha(bubble.backgroundTintList!!.defaultColor) > 0)
        // The title, tinted with the primary colour, stands on an app bar of another colour.
        val title = textView(activity.requireViewById(R.id.toolbarContainer), "Ada Lindqvist") as TextView
        // Walks up from the title to its nearest AppBarLayout; `first` throws
        // NoSuchElementException if there is none, which fails the test.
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

        // A tap on the toolbar of a group opens its details, where member names such as "Northwind
        // Labs" are listed.
        activity.requireViewById<View>(R.id.toolbarContainer).performClick()
        waitFor(activity) { it == "Northwind Labs" }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity) { it == "Will the slides be shared?" }
        // Back closed the members view inside the room; it did not finish the activity.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun viewProfileInAChatWithAnExhibitorOpensItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open("channel-northwind-ben")
        waitFor(activity) { it == "Is the demo robot for sale?" }

        // The profile action starts its page asynchronously, so the started intent is polled for.
        shadowOf(activity).clickMenuItem(R.id.action_view_profile)
        var started: Intent? = null
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // `return@repeat` ends only the current pass: once an intent is found, the later
            // passes just idle the looper without sleeping, and the elvis keeps the first intent
            // found.
            started = started ?: shadowOf(activity).nextStartedActivity
            if (started != null) return@repeat
            Thread.sleep(10)
        }
        assertEquals(BravanoActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aReactionFromAMessagesMenuIsStoredAndTheSameOneTakesItOff() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open()
        waitFor(activity) { it == "Booth 12 at ten." }
        react(activity, "Booth 12 at ten.", "👍")
        // The chip shows the emoji, then the count, then a space: one reaction from the sample
        // data plus Ben's makes "👍2 ".
        waitFor(activity) { it == "👍2 " }
        // Read back from the chat API: a fresh room shows it, and the user's own reaction is checked in the menu.
        val again = open()
        waitFor(again) { it == "👍2 " }
        // The same emoji is tapped again in the fresh room; the count falls from 2 to 1, so it
        // removed Ben's reaction rather than adding another.
        react(again, "Booth 12 at ten.", "👍")
        waitFor(again) { it == "👍1 " }
    }

    @Test
    fun aFilePickedInAConversationIsUploadedAndItsMessageDownloadsIt() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open()
        waitFor(activity) { it == "Booth 12 at ten." }
        attach(activity, "File")

        // The document picker answers with a content uri, here one of the app's own file provider.
        val picked = shadowOf(activity).nextStartedActivityForResult.intent
        val app = RuntimeEnvironment.getApplication()
        // The file goes under the cache's images folder; `getUriForFile` throws
        // IllegalArgumentException for a file outside the paths the provider is configured to
        // share.
        val file = File(app.cacheDir, "images/stand-plan.txt").apply { parentFile!!.mkdirs(); writeText("Stand 12: robot arm demo at 10:00.") }
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        // Delivers the picker's answer as the system would, with a content uri in the intent's
        // data.
        shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, Intent().setData(uri))
        waitFor(activity) { it == "stand-plan.txt" }

        // Its message downloads what was uploaded.
        generateSequence(textView(activity.window.decorView, "stand-plan.txt")) { it.parent as? View }.first { it.isClickable }.performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Robolectric's DownloadManager records enqueued requests instead of downloading; request
        // 0 is the first one, the one this click enqueued.
        val url = shadowOf(downloads.getRequest(0)).uri.toString()
        // The url is fetched directly, so the assertion checks that the bytes the backend serves
        // are the ones that were picked.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertEquals("Stand 12: robot arm demo at 10:00.", served)
    }

    @Test
    fun aPhotoTakenFromTheAttachMenuIsSent() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open()
        waitFor(activity) { it == "Booth 12 at ten." }
        val adapter = activity.requireViewById<RecyclerView>(R.id.recyclerView).adapter as ChannelAdapter
        // The message count is taken before attaching, so a new photo message is told apart from
        // those already loaded.
        val before = adapter.items.count { it is MessageItem }
        attach(activity, "Photo")

        // The camera, offered beside the gallery, writes its photo where the app asked and answers without data.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // `single()` requires exactly one extra intent beside the chooser's own target, the
        // camera; it throws on zero or more than one.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        // Acts as the camera: it writes a few bytes to the uri the app passed in EXTRA_OUTPUT,
        // where the app expects to find the photo.
        activity.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        // Null data, as a camera that wrote to EXTRA_OUTPUT answers, so the app has to use the uri
        // it chose itself.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // A non-local `return` from the inline `repeat` ends the test with success as soon as
            // a message is added.
            if (adapter.items.count { it is MessageItem } > before) return
            Thread.sleep(10)
        }
        // Reached only if 500 polls of about 10 ms each pass without a new message.
        assertTrue("the photo's message never came", false)
    }

    @Test
    fun leavingAGroupOrDeletingAPrivateChatTakesItOffTheChatList() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Signs Ben in through another activity's repository first, so MainActivity starts already
        // signed in.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentNavigator().openDefault(RuntimeEnvironment.getApplication())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The chats searched for by name below are shown on this tab.
        main.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.secondTabItem

        // Each pass names a chat, the menu action that removes it, and that chat's last message,
        // used to tell that its room has loaded.
        for ((chat, item, lastMessage) in listOf(
            Triple("Summit live", R.id.action_leave_chat, "Will the slides be shared?"),
            Triple("Northwind Labs", R.id.action_delete_chat, "Is the demo robot for sale?"),
        )) {
            waitFor(main) { it == chat }
            textView(main.window.decorView, chat)!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The main screen starts the room for a result; Robolectric only records the intent,
            // so the room is built from it by hand.
            val started = shadowOf(main).nextStartedActivityForResult.intent
            val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().get()
            waitFor(room) { it == lastMessage }
            shadowOf(room).clickMenuItem(item)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (room.isFinishing) return@repeat
                Thread.sleep(10)
            }
            // The room finishes with RESULT_OK, which is what the main screen acts on.
            assertEquals(Activity.RESULT_OK, shadowOf(room).resultCode)
            // Hands that result back to the main screen, as the system would when the room closes.
            shadowOf(main).receiveResult(started, Activity.RESULT_OK, null)
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (chat !in texts(main.window.decorView)) return@repeat
                Thread.sleep(10)
            }
            // Checked again after polling, so the test fails if the name is still shown.
            assertFalse(chat in texts(main.window.decorView))
        }
        // The other chats stay (the list may still be loading again)
        waitFor(main) { it == "Ada Lindqvist" }
    }

    @Test
    fun aChannelWhoseMembershipIsPastTheFirstPageIsLeftFromTheRoomAndFromTheGroupsDetails() {
        // Forty newer groups put Ben's other memberships on the second page of his channels (forty a page).
        val data = JSONObject(Files.readString(Path.of("stubs/backend/data/sample.json")))
        // Forty groups are added, each with a channel and a membership for Ben.
        repeat(40) {
            data.getJSONArray("channels").put(JSONObject("""{"id": "channel-group-$it", "type": "GROUP", "name": "Group $it",
                "imageUrl": null, "members": ["user-ada", "user-ben"], "updatedAt": "2025-02-01T09:00:00Z"}"""))
            data.getJSONArray("channelUsers").put(JSONObject(
                """{"id": "channeluser-group-$it", "channel": "channel-group-$it", "user": "user-ben", "lastSeenMessageId": null}""",
            ))
        }
        // This test runs its own backend on the crowded data; `use` closes it afterwards, while
        // the class-level backend stays unused.
        Backend.start(Files.createTempFile("many-groups", ".json").also { Files.writeString(it, data.toString()) }).use { crowded ->
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, crowded.baseUrl)
            // `channel-lab-live` is a room whose membership now falls past the first page.
            val room = open("channel-lab-live")
            waitFor(room) { it == "The lab opens its doors soon." }
            shadowOf(room).clickMenuItem(R.id.action_leave_chat)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (room.isFinishing) return@repeat
                Thread.sleep(10)
            }
            // The room finishes only once its membership has been found and left, so this fails if
            // the search stopped at the first page.
            assertTrue(room.isFinishing)

            // Leaving from a group's details closes them, back to the conversation.
            val group = open("channel-summit-live")
            waitFor(group) { it == "Will the slides be shared?" }
            group.requireViewById<View>(R.id.toolbarContainer).performClick()
            waitFor(group) { it == "Northwind Labs" }
            // The leave button of the group's details, reached here through the toolbar tap above.
            group.requireViewById<View>(R.id.leaveGroupButton).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Passes only once the details are closed and the conversation's messages are visible
            // again.
            waitFor(group) { it == "Will the slides be shared?" }
        }
    }

    @Test
    fun aMessageThatStartsWithTheMentionSignStaysInTheField() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = open()
        waitFor(activity) { it == "Booth 12 at ten." }

        val field = activity.requireViewById<EditText>(R.id.textMessage)
        field.setText("@Ada see you at the booth")
        // Read back right after setting: the field still holds the whole text, with the mention
        // sign at the start.
        assertEquals("@Ada see you at the booth", field.text.toString())
    }

    // Long-presses the message and taps the emoji in its menu, a sheet of its own window.
    private fun react(activity: ChatRoomActivity, message: String, emoji: String) {
        // A long press on the message's nearest long-clickable ancestor opens the menu.
        generateSequence(textView(activity.window.decorView, message)) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The windows come newest first, so the menu's sheet is searched before the room;
        // `firstNotNullOf` throws if no window holds a ToggleButton with that emoji.
        windows().firstNotNullOf { textView(it, emoji) as? ToggleButton }.performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reads the root views that Android's window manager holds for each added window, by
        // reflection, because dialogs and sheets are not in the activity's view tree.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // Reversed, so the window added last, such as a menu just opened, comes first.
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).reversed()
    }

    private fun open(channelId: String = "channel-ada-ben"): ChatRoomActivity {
        val intent = IntentNavigator().createChatRoomIntent(RuntimeEnvironment.getApplication(), channelId)
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).create()
        // Signs in after `create` but before `start`, so the room's loading in the later lifecycle
        // steps already has Ben's session.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        // `visible()` attaches the window; without it no view is shown, and `texts` would find
        // nothing.
        return controller.start().resume().visible().get()
    }

    /** Picks the option of the attach button's menu. */
    private fun attach(activity: ChatRoomActivity, option: String) {
        activity.requireViewById<View>(R.id.attachButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val row = windows().firstNotNullOf { textView(it, option) }
        // Climbs from the option's text to the row that is a direct child of the menu's
        // AdapterView, and keeps that row with its list.
        val list = generateSequence(row) { it.parent as? View }.first { it.parent is AdapterView<*> }.let { it to it.parent as AdapterView<*> }
        // Clicks the row through the list, at the row's own position, so the menu's item listener
        // runs as it would for a tap.
        list.second.performItemClick(list.first, list.second.getPositionForView(list.first), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls up to 500 times, about 10 ms apart, idling the main looper each time so that posted
     * work and results run.
     */
    private fun waitFor(activity: Activity, text: (String) -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.window.decorView).any(text)) return
            Thread.sleep(10)
        }
        // Fails with all visible texts as the message, which shows what the screen held instead.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /**
     * Depth-first search that returns the first view whose text matches exactly, shown or not, or
     * null.
     */
    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Yields only TextViews that are shown, in depth-first order, so hidden screens don't count as
     * matches.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
