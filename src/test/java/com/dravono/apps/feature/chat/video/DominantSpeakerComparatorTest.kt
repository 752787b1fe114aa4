/*
 * Sorts a mixed list of call tiles with a DominantSpeakerComparator built from the speaker's id
 * and checks the resulting order. The matching subscriber comes first, then both screen shares,
 * the camera with video and the subscriber without video, with the local ConnectionParticipant
 * last.
 */
package com.dravono.apps.feature.chat.video

import com.opentok.android.Connection
import com.opentok.android.Stream
import com.opentok.android.Stream.StreamVideoType.StreamVideoTypeCamera
import com.opentok.android.Stream.StreamVideoType.StreamVideoTypeScreen
import com.opentok.android.Subscriber
import org.junit.Assert.assertEquals
import org.junit.Test

class DominantSpeakerComparatorTest {

    @Test
    fun tilesGoDominantSpeakerThenVideoThenScreenShareThenSubscribers() {
        val muted = subscriber("muted", hasVideo = false)
        val camera = subscriber("camera")
        val screenA = subscriber("screen-a", type = StreamVideoTypeScreen)
        val screenB = subscriber("screen-b", type = StreamVideoTypeScreen)
        val speaker = subscriber("speaker", hasVideo = false)
        val me = ConnectionParticipant(Connection("me", null), ParticipantRow("Me"))
        val comparator = DominantSpeakerComparator("speaker")

        // The input order is shuffled across kinds; screenA still precedes screenB because
        // sortedWith is stable and the two compare equal.
        val sorted = listOf(me, muted, screenA, camera, screenB, speaker).sortedWith(comparator)

        assertEquals(listOf("speaker", "screen-a", "screen-b", "camera", "muted", "me"), sorted.map { it.id })
        // Two screen shares are equal both ways, as a Comparator must have it.
        assertEquals(0, comparator.compare(screenA, screenB))
        assertEquals(0, comparator.compare(screenB, screenA))
    }

    /**
     * Stream id, name and connection id all equal the given id, and every tile has isSpeaking
     * false, so the speaker leads only by its id, even with its video off.
     */
    private fun subscriber(id: String, hasVideo: Boolean = true, type: Stream.StreamVideoType = StreamVideoTypeCamera) =
        SubscriberVideo(
            Subscriber(Stream(id, id, Connection(id, null), type, hasVideo, true), null),
            ParticipantRow(id),
            isSpeaking = false,
        )
}
