package app.call.labels

import res.R

object CallLabels {
    /**
     * Chooses the audio call header for audio-only calls and the video call header otherwise.
     */
    fun getTitleRes(audioOnly: Boolean): Int = if (audioOnly) R.string.CallHeader_AudioCall else R.string.CallHeader_VideoCall

    fun getSubtitleRes(audioOnly: Boolean): Int = if (audioOnly) R.string.CallStatus_LookingForCall else R.string.CallStatus_Options

    fun getVirtualLabelRes(virtual: Boolean): Int =
        if (virtual) {
            R.string.CallOptions_VirtualDescription
        } else {
            R.string.CallOptions_PhysicalDescription
        }

    /** The call button's icon: a live call, or a crossed-out one while the call can't be joined. */
    fun getIconRes(callEnabled: Boolean): Int = if (callEnabled) R.drawable.ic_call else R.drawable.ic_call_disabled
}
