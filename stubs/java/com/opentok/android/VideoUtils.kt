// Stand-in for the Vonage (OpenTok) video SDK's VideoUtils, which can't be had here: the size a
// subscriber asks the media server to send its video at.
package com.opentok.android

object VideoUtils {
    data class Size(val width: Int, val height: Int)
}
