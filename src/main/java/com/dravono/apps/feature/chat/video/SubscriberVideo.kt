/*
 * Wraps a remote Vonage subscriber as a video item, reading its view, video and audio flags, name
 * and screen-share type from the stream once, at construction. Equality and hashing use only the
 * subscriber, participant and speaking flag, so two wrappers of one subscriber are equal even if
 * its stream changed between them.
 */
package com.dravono.apps.feature.chat.video

import com.opentok.android.Stream
import com.opentok.android.Subscriber

class SubscriberVideo(
    val subscriber: Subscriber, override val participant: VideoParticipant, private val isSpeaking: Boolean
) : VideoItem() {
  private val videoView = subscriber.view
  private val hasVideo = subscriber.stream.hasVideo()
  private val hasAudio = subscriber.stream.hasAudio()
  private val streamName = subscriber.stream.name
  private val isScreenShare = subscriber.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen

  /**
   * Read on each access, unlike the snapshot fields above; when there is no stream the id is an
   * empty string.
   */
  override val id: String
    get() = subscriber.stream?.streamId ?: ""
  override fun getView() = videoView
  override fun getHasAudio() = hasAudio
  override fun getHasVideo() = hasVideo
  override fun getName() = streamName

  override fun isScreenShare() = isScreenShare
  override fun isSpeaking() = isSpeaking

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriberVideo) return false

    if (subscriber != other.subscriber) return false
    if (participant != other.participant) return false
    return isSpeaking == other.isSpeaking
  }

  override fun hashCode(): Int {
    var result = subscriber.hashCode()
    result = 31 * result + participant.hashCode()
    result = 31 * result + isSpeaking.hashCode()
    return result
  }

  override fun toString(): String {
    return "SubscriberVideo(subscriber=$subscriber, participant=$participant, isSpeaking=$isSpeaking)"
  }
}
