/*
 * Sealed base of call-screen items: subclasses supply id, participant, flags and name. isSameAs
 * holds only when id, view, video, audio, name, screen-share, participant and speaking all match,
 * so it is stricter than SubscriberVideo's equals, which ignores the stream fields.
 */
package com.dravono.apps.feature.chat.video

import android.view.View
import com.dravono.apps.core.ui.base.Identifiable

sealed class VideoItem : Identifiable {
  abstract val participant: VideoParticipant
  abstract fun getHasAudio(): Boolean
  abstract fun getHasVideo(): Boolean
  abstract fun getName(): String

  private var view: View? = null
  open fun getView() = view
  abstract fun isScreenShare(): Boolean

  abstract fun isSpeaking(): Boolean

  fun isSameAs(other: VideoItem): Boolean {
    return id == other.id
        && getView() == other.getView()
        && getHasVideo() == other.getHasVideo()
        && getHasAudio() == other.getHasAudio()
        && getName() == other.getName()
        && isScreenShare() == other.isScreenShare()
        && participant == other.participant
        && isSpeaking() == other.isSpeaking()
  }
}
