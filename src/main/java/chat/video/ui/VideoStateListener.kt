/*
 * A single callback through which a host passes each new VonageViewState to the video UI.
 */
package chat.video.ui

import com.dravono.apps.feature.chat.video.VonageViewState

interface VideoStateListener {
    fun onStateChanged(state: VonageViewState)
}
