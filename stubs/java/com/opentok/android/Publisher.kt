// Stand-in for the Vonage (OpenTok) video SDK's Publisher, which can't be had here: the local camera
// and microphone sent into the call, with the view that would preview them.
package com.opentok.android

import android.view.View

class Publisher(val view: View?) {
    var stream: Stream? = null
    var publishVideo: Boolean = true
    var publishAudio: Boolean = true
}
