/*
 * Checks the people list's online section. bringBenOnline first logs in the ben-key account
 * through a raw GraphQL request and authenticates a WebSocket on /rtm. The test then opens the
 * people view from IntentNavigator signed in as ada-key. It waits for the "Online now" title and a
 * "Buyer" text, checks that each such text sits in a positionText view, and taps the title. It
 * then reads OnlinePeopleListFragment's adapter until "Ben Okafor" appears, and "Cleo Martins"
 * must be absent. The socket is kept in a field so that tearDown closes it before the backend.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.people.list.PeopleListActivity
import com.dravono.apps.feature.people.list.list.OnlinePeopleListFragment
import java.nio.file.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import people.list.adapter.PeopleListAdapter
import people.list.adapter.PersonItemRow

/** With Ben on the real-time socket, the directory's online section shows him (job, then organization); its title opens the online people page, which lists him. */
@RunWith(RobolectricTestRunner::class)
class OnlinePeopleListTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * Stays null until bringBenOnline opens the socket.
     */
    private var bensSocket: WebSocket? = null

    @After
    fun tearDown() {
        // 1000 is the WebSocket normal-closure code. The safe call covers a test that failed
        // before the socket was opened.
        bensSocket?.close(1000, null)
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theOnlineSectionsTitleOpensTheOnlinePeople() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // This runs before the activity is built, so the user is already online when the screen
        // first loads.
        bringBenOnline()
        val intent = IntentNavigator().openPlanningView(
            RuntimeEnvironment.getApplication(), "view-people-summit", ContentContext.Event("event-summit"), "Attendees", 0,
        )
        val controller = Robolectric.buildActivity(PeopleListActivity::class.java, intent).create()
        // The login completes between create and start, so the first loads run signed in.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        var title: View? = null
        waitFor {
            // Finds the first TextView whose text equals "Online now" exactly.
            title = views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Online now" }
            title != null
        }
        // Ben's online row gives his job, then his organization, as the list's rows do.
        var bensJob = emptyList<String>()
        waitFor {
            // Collects the resource entry names of every TextView reading "Buyer".
            // getResourceEntryName throws if such a view has no id.
            bensJob = views(activity.window.decorView).filter { it is TextView && it.text.toString() == "Buyer" }
                .map { activity.resources.getResourceEntryName(it.id) }.toList()
            bensJob.isNotEmpty()
        }
        // Every "Buyer" text must sit in positionText, which confirms that the job comes before
        // the organization.
        assertTrue(bensJob.toString(), bensJob.all { it == "positionText" })
        // The title view's own click listener opens the online people page.
        title!!.performClick()

        var names = emptyList<String>()
        waitFor {
            // Searches the whole fragment tree. orEmpty() keeps the list empty until the fragment
            // and its adapter exist.
            names = fragments(activity.supportFragmentManager).filterIsInstance<OnlinePeopleListFragment>().firstOrNull()
                ?.let { it.getAdapter() as PeopleListAdapter }?.items?.filterIsInstance<PersonItemRow>()
                ?.map { it.personDetailsWithPeopleViewFeaturedCard.person.data.displayName() }.orEmpty()
            "Ben Okafor" in names
        }
        // Only the ben-key user opened a socket, so "Cleo Martins" must not be listed.
        assertTrue(names.toString(), "Cleo Martins" !in names)
    }

    // Ben signs in and opens the real-time socket, as his app does.
    private fun bringBenOnline() {
        // The mutation goes out as raw GraphQL, with the field named Core_loginWithSecret.
        val login = "mutation { Core_loginWithSecret(key: \"ben-key\", secret: \"ben-secret\") { authConnection { accessToken } } }"
        // The body is JSON in the form {"query": ...}.
        val request = Request.Builder().url("${backend.baseUrl}/graphql")
            .post(JSONObject(mapOf("query" to login)).toString().toRequestBody("application/json".toMediaType())).build()
        // The call is synchronous on the test thread. use closes the response once the body has
        // been read.
        val token = OkHttpClient().newCall(request).execute().use {
            // Reads data.Core_loginWithSecret.authConnection.accessToken. org.json throws if any
            // step of that path is missing.
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret").getJSONObject("authConnection").getString("accessToken")
        }
        val authed = CountDownLatch(1)
        // onMessage runs on OkHttp's thread. Only a message typed "authed" releases the latch.
        bensSocket = OkHttpClient().newWebSocket(Request.Builder().url("${backend.baseUrl}/rtm").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (JSONObject(text).getString("type") == "authed") authed.countDown()
            }
        }).apply { send(JSONObject(mapOf("type" to "auth", "uuid" to "1", "payload" to mapOf("accessToken" to token))).toString()) }
        // Allows up to 5 seconds of real time for the server to confirm authentication.
        assertTrue(authed.await(5, TimeUnit.SECONDS))
    }

    /**
     * Lists each fragment before its children, depth-first through the child managers.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Up to 500 rounds, each idling the main looper and sleeping 10 ms, so about 5 seconds at the
     * least.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("never came", false)
    }

    /**
     * A lazy pre-order walk of view and all of its descendants.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
