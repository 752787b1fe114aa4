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

    /** The join button's icon: the phone for an audio-only call, the camera otherwise. */
    fun getJoinIconRes(audioOnly: Boolean): Int =
        if (audioOnly) com.dravono.apps.android.R.drawable.ic_exhibitor_phone else com.dravono.apps.android.R.drawable.ic_people_video_call

    /** A meeting place's icon: the camera for a virtual meeting, the place pin otherwise. */
    fun getLocationIconRes(isVirtual: Boolean): Int =
        if (isVirtual) com.dravono.apps.android.R.drawable.ic_people_video_call else com.dravono.apps.android.R.drawable.ic_session_place
}
