/*
 * Resolves optional banner data through the video type resolver and keeps the result only if it is
 * a NativeVideoStream; any other type, or null input, gives null.
 */
package com.dravono.apps.feature.bravano.details.sections

import stream.NativeVideoStream
import video.VideoBannerData
import video.VideoTypeResolver

class VideoBannerConverter(private val videoTypeResolver: VideoTypeResolver) {

  fun convert(videoBannerData: VideoBannerData?): NativeVideoStream? =
    videoBannerData?.let {
      videoTypeResolver.resolve(it)
    }?.let { it as? NativeVideoStream }

}
