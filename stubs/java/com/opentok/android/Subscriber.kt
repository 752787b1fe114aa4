// Stand-in for the Vonage (OpenTok) video SDK's Subscriber, which can't be had here: the receiving end
// of another participant's stream, with the view that would render it.
package com.opentok.android

import android.view.View

class Subscriber(val stream: Stream, val view: View?) {
    /** Off, the stream's video is not received (the audio still is). */
    var subscribeToVideo: Boolean = true
}
