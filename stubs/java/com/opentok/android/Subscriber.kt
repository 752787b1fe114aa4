// Stand-in for the Vonage (OpenTok) video SDK's Subscriber, which can't be had here: the receiving end
// of another participant's stream, with the view that would render it.
package com.opentok.android

import android.view.View

class Subscriber(val stream: Stream, val view: View?) {
    /** Off, the stream's video is not received (the audio still is). */
    var subscribeToVideo: Boolean = true

    /** The size the video is asked for (the tile it shows in); null leaves it to the server. */
    var preferredResolution: VideoUtils.Size? = null
}
