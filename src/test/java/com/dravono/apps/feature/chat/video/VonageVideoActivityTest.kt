/*
 * Launches VonageVideoActivity from its createIntent against the stub backend and checks the call
 * screen. The title comes from the config, the status reads connected once the session joins, and
 * the publish button toggles its label. settle polls the main looper because these updates land
 * after throttled layout passes.
 */
package com.dravono.apps.feature.chat.video

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.chat.R
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Joining a call from its intent: the screen connects the call's session and publishes the user. */
@RunWith(RobolectricTestRunner::class)
class VonageVideoActivityTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theCallConnectsAndTheUserCanTurnTheirCameraOff() {
        // The property is set before the activity is built, so its clients use the stub backend;
        // tearDown clears it.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val config = VonageVideoConfig("room-1", "session-1", "token-1", "key-1", StageType.VIDEO_CALL, "Booth 12", null, false)
        val intent = VonageVideoActivity.createIntent(RuntimeEnvironment.getApplication(), config, "event-summit")
        val activity = Robolectric.buildActivity(VonageVideoActivity::class.java, intent).setup().get()
        val status = activity.requireViewById<TextView>(R.id.video_status)
        val publish = activity.requireViewById<Button>(R.id.video_publish)

        settle { status.text == activity.getString(R.string.video_connected) }
        assertEquals("Booth 12", activity.requireViewById<TextView>(R.id.video_title).text)
        assertEquals(activity.getString(R.string.video_connected), status.text)
        // While publishing, the button offers to stop.
        assertEquals(activity.getString(R.string.video_stop_publishing), publish.text)

        // One click stops publishing, and the label then offers to start again.
        publish.performClick()
        settle { publish.text == activity.getString(R.string.video_start_publishing) }
        assertEquals(activity.getString(R.string.video_start_publishing), publish.text)
    }

    /** Layout passes are throttled (750 ms) on the main thread. */
    private fun settle(until: () -> Boolean) {
        // Polls for about three seconds at most, and a timeout returns quietly so the next
        // assertion reports it.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }
}
