/*
 * Checks the incoming video call path end to end against the local backend. One user signs in
 * through the app and MainActivity opens. A second user, signed in by a direct GraphQL request,
 * asks the chat API for a Vonage room on their shared channel. The test advances the main looper
 * in 3-second steps until the banner text shows, then taps its Open action. It follows two started
 * intents, MainActivity to ChatRoomActivity and ChatRoomActivity to VonageVideoActivity, and ties
 * the room id the caller got to the one in the video activity's config.
 */
package app.di

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.call.vonage.VonageVideoConfig
import backend.Backend
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.ChatApi
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.chat.video.VonageVideoActivity
import java.nio.file.Path
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
 * The app watches for video calls from its start: when a contact opens a call in their chat, the
 * signed-in user sees the banner over the main shell, and its action joins that call.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingVideoCallTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aCallFromAContactShowsTheBannerWhoseActionJoinsTheCall() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        // openDefault gives the intent used for an ordinary start of the app.
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentNavigator().openDefault(RuntimeEnvironment.getApplication()))
            .setup().get()

        // Ada calls Ben from their conversation, once Ben's watch runs on his session
        val ada = ChatApi(ApolloClients.chat(signIn("ada")))
        var room: String? = null
        repeat(50) {
            // Each round moves the clock 3 seconds, so delayed or periodic work in the app's call
            // watch gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // The room is requested only from the fourth round on (it > 2), which leaves the watch
            // about 9 seconds of clock to start first. Once room is set it is not requested again.
            if (room == null && it > 2) {
                room = ada.getVideoCallRoomForChannel("channel-ada-ben", "user-ada", VideoCallProviderEnum.VONAGE).blockingGet().id
            }
            if ("Ada Lindqvist is calling you" in texts(main)) return@repeat
            Thread.sleep(100)
        }
        // Fails with the visible texts if the banner never showed.
        assertTrue(texts(main).toString(), "Ada Lindqvist is calling you" in texts(main))

        // Open: the conversation with Ada, which joins her call
        tap(main, "Open")
        val chat = started(main)
        assertEquals(ChatRoomActivity::class.java.name, chat.component!!.className)
        // The chat intent is built into a real ChatRoomActivity, since that activity is the one
        // that starts the call.
        val room2 = Robolectric.buildActivity(ChatRoomActivity::class.java, chat).setup().get()
        val call = started(room2)
        assertEquals(VonageVideoActivity::class.java.name, call.component!!.className)
        // room stays null only if the loop never requested it. The config's callRoomId must equal
        // the id the caller received.
        assertEquals(room, call.getParcelableExtra("config", VonageVideoConfig::class.java)?.callRoomId)
    }

    /**
     * Runs up to 500 rounds, each moving the clock 50 ms and sleeping 40 ms. Throws, naming the
     * activity, when nothing is started.
     */
    private fun started(activity: Activity): Intent {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(40)
        }
        throw AssertionError("nothing started from ${activity.javaClass.simpleName}")
    }

    private fun tap(activity: Activity, label: String) {
        views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == label }.performClick()
    }

    /**
     * Shown TextView texts in tree order. It returns a list, so `in` checks for an exact match of
     * the whole text.
     */
    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that the caller's requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        // A GraphQL mutation with variables. The key and secret are derived from the name as
        // name-key and name-secret.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response. If data or any nested field is missing, the JSONObject getters
        // throw.
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider returns the same token each time; it is fetched once here.
        return AccessTokenProvider { token }
    }
}
