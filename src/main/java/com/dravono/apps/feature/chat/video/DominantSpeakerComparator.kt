/*
 * Orders video items for tiling: the item whose id equals the dominant stream id comes first, then
 * items with video, then screen shares, then remote subscribers. Earlier rules win, so a dominant
 * item without video still leads.
 */
package com.dravono.apps.feature.chat.video

/**
 * First sort by supplied dominant speaker stream id
 */
class DominantSpeakerComparator(private val dominantAudioStreamId: String?) : Comparator<VideoItem> {

	override fun compare(first: VideoItem, second: VideoItem): Int {
		return when {
		  first.id == dominantAudioStreamId -> -1
		  second.id == dominantAudioStreamId -> 1
		  first.getHasVideo() && !second.getHasVideo() -> -1
		  !first.getHasVideo() && second.getHasVideo() -> 1
		  first.isScreenShare() && !second.isScreenShare() -> -1
		  !first.isScreenShare() && second.isScreenShare() -> 1
		  first is SubscriberVideo && second !is SubscriberVideo -> -1
		  first !is SubscriberVideo && second is SubscriberVideo -> 1
		  else -> 0
		}
	}
}
