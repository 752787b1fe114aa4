/*
 * Logs in as Ben through the stub backend, opens VonageVideoActivity with a roundtable config and
 * checks the renderer fragment placed in video_renderer. ROUNDTABLE gets a RoundtableFragment and
 * ROUNDTABLE_AUDIO a VideoGridFragment. Each test finds its views inside the renderer and polls
 * with settle until tiles or chips appear. One test pushes a VonageViewState straight into the
 * renderer to get a chip row, then opens the participant sheet from a chip.
 */
package com.dravono.apps.feature.chat.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig
import backend.Backend
import chat.video.ui.RoundtableFragment
import chat.video.ui.VideoGridFragment
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.chat.R
import com.google.android.flexbox.FlexboxLayout
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import participant.ChatUser
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The call screen's renderers: the roundtable's tiles and chips, the participant sheet, the audio grid. */
@RunWith(RobolectricTestRunner::class)
class VideoGridTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @Before
    fun logIn() {
        // The property is set before the login activity is built, so the login goes to the stub
        // backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // blockingAwait holds the test until the login completes, so every test starts signed in
        // as Ben.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aRoundtableShowsTheUsersOwnTileOnceConnected() {
        val activity = start(StageType.ROUNDTABLE)
        val renderer = activity.supportFragmentManager.findFragmentById(R.id.video_renderer) as RoundtableFragment
        val grid = renderer.requireView().requireViewById<FlexboxLayout>(R.id.flexbox)

        // One child means only the user's own tile, once the session is connected.
        settle { grid.childCount == 1 }
        // The initials come from the name: Ben Okafor gives BO.
        assertEquals(listOf("Ben Okafor", "BO"), texts(grid.getChildAt(0), R.id.name, R.id.initials))
    }

    @Test
    fun theChipsOfParticipantsWithoutATileOpenTheParticipantList() {
        val activity = start(StageType.ROUNDTABLE)
        settle { activity.requireViewById<TextView>(R.id.video_status).text == activity.getString(R.string.video_connected) }
        // The condition is never true, so this always runs all 300 rounds.
        settle { false } // the throttled layout passes of the connection are over
        val renderer = activity.supportFragmentManager.findFragmentById(R.id.video_renderer) as RoundtableFragment
        val ada = UserParticipant(ChatUser("Ada Lindqvist", null))
        // The state holds one user and one HiddenParticipants entry; the chips read AL for Ada
        // Lindqvist and +2 for the hidden entry.
        renderer.onStateChanged(VonageViewState(participants = listOf(ada, HiddenParticipants(40, 38))))
        val chips = renderer.requireView().requireViewById<RecyclerView>(R.id.participantsRecyclerView)
        settle { chips.childCount == 2 }

        assertEquals(listOf("AL", "+2"), (0 until chips.childCount).map { chips.getChildAt(it).requireViewById<TextView>(R.id.text).text.toString() })
        // Clicking a chip adds the sheet as a VideoFragment among the renderer's child fragments.
        chips.getChildAt(0).requireViewById<TextView>(R.id.text).performClick()
        // Safe calls are used because the sheet and its view may not exist yet while polling.
        settle { sheet(renderer)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        val rows = sheet(renderer)!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // The list is everyone in the call as the call publishes them: here the user alone.
        assertEquals(listOf("Ben Okafor"), (0 until rows.childCount).map { texts(rows.getChildAt(it), R.id.nameText).single() })
    }

    @Test
    fun anAudioRoundtableShowsEveryoneInTheGrid() {
        val activity = start(StageType.ROUNDTABLE_AUDIO)
        val renderer = activity.supportFragmentManager.findFragmentById(R.id.video_renderer) as VideoGridFragment
        val grid = renderer.requireView().requireViewById<RecyclerView>(R.id.recyclerView)

        settle { grid.childCount == 1 }
        assertEquals(listOf("Ben Okafor", "BO"), texts(grid.getChildAt(0), R.id.name, R.id.initials))
        // The own tile's speaking highlight starts hidden.
        assertTrue(grid.getChildAt(0).requireViewById<View>(R.id.audioHighlight).visibility != View.VISIBLE)
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * renderer exist when it returns.
     */
    private fun start(type: StageType): VonageVideoActivity {
        val config = VonageVideoConfig("room-1", "session-1", "token-1", "key-1", type, "Roundtable", null, false)
        val intent = VonageVideoActivity.createIntent(RuntimeEnvironment.getApplication(), config, "event-summit")
        return Robolectric.buildActivity(VonageVideoActivity::class.java, intent).setup().get()
    }

    /**
     * Null until a chip click has added the sheet.
     */
    private fun sheet(renderer: Fragment): VideoFragment? =
        renderer.childFragmentManager.fragments.filterIsInstance<VideoFragment>().firstOrNull()

    /** The views' texts, up to the muted mark after a name. */
    private fun texts(view: View, vararg ids: Int) = ids.map { view.requireViewById<TextView>(it).text.toString().substringBefore(" {image}").trim() }

    /** Layout passes are throttled (750 ms) on the main thread. */
    private fun settle(until: () -> Boolean) {
        // 300 rounds of idling with 10 ms sleeps, about three seconds, cover several 750 ms
        // passes; on timeout it returns without failing.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }
}
