/*
 * Holds a video stream as a ViewItem; its start and end times are read once, at construction.
 */
package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.data.model.video.UniversalVideoStream

data class VideoSection(
  val stream: UniversalVideoStream,
  val imageUrl: String?,
  val refreshVideo: Boolean = true,
) : ViewItem() {
  val startsAt = stream.startsAt
  val endsAt = stream.endsAt
}
