/*
 * Checks how UniversalPlayerView swaps its child player in one sequence on a single view: a native
 * stream, the same stream again, a Theo stream, then release. The main looper is idled after
 * play() and after the stream switch, so playingStateFlow is read after posted work has run. Each
 * step depends on the state the step before left.
 */
package com.dravono.apps.feature.videos

import android.os.Looper
import com.dravono.apps.feature.videos.base.PlayerView
import com.dravono.apps.feature.videos.theo.ValsaFenView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stream.NativeVideoStream
import stream.TheoVideoStream

/** UniversalPlayerView hosts the player that the stream needs, and keeps it for the same stream. */
@RunWith(RobolectricTestRunner::class)
class UniversalPlayerViewTest {

    @Test
    fun switchesPlayersByStream() {
        val view = UniversalPlayerView(RuntimeEnvironment.getApplication())

        view.setVideo(NativeVideoStream("http://127.0.0.1/session.mp4"), null)
        val native = view.getChildAt(0)
        assertTrue(native is PlayerView)
        // A new stream object with the same URL; assertSame requires that the existing child is
        // kept rather than rebuilt.
        view.setVideo(NativeVideoStream("http://127.0.0.1/session.mp4"), null)
        assertSame(native, view.getChildAt(0))

        view.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, view.playingStateFlow.value)

        // Switching to the other stream type replaces the child, leaves exactly one, and resets
        // the playing state to false until play() is called again.
        view.setVideo(TheoVideoStream("http://127.0.0.1/live.m3u8"), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, view.childCount)
        assertTrue(view.getChildAt(0) is ValsaFenView)
        assertEquals(false, view.playingStateFlow.value)
        view.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, view.playingStateFlow.value)

        view.release()
        // release() removes every child.
        assertEquals(0, view.childCount)
    }
}
