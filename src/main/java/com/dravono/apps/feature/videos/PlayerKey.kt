/*
 * Equality of stream and image URL decides whether UniversalPlayerView rebuilds its player.
 */
package com.dravono.apps.feature.videos

import stream.VideoBannerResult

internal data class PlayerKey(val videoStream: VideoBannerResult, val imageUrl: String?)
