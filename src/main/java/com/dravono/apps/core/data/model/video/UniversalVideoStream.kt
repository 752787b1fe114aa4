package com.dravono.apps.core.data.model.video

import android.os.Parcel
import android.os.Parcelable
import stream.NativeVideoStream
import stream.TheoVideoStream
import stream.VideoBannerResult
import java.time.ZonedDateTime

/**
 * A session's video: the stream the player plays (its own or the THEOplayer-based one) and the
 * window in which it is on; a missing bound leaves that side open.
 */
data class UniversalVideoStream(
    val id: String,
    val videoType: VideoBannerResult,
    val startsAt: ZonedDateTime?,
    val endsAt: ZonedDateTime?,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The player's stream types are plain classes, so the kind and its URL go into the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        when (videoType) {
            is NativeVideoStream -> {
                dest.writeInt(NATIVE)
                dest.writeString(videoType.url)
            }
            is TheoVideoStream -> {
                dest.writeInt(THEO)
                dest.writeString(videoType.url)
            }
        }
        dest.writeSerializable(startsAt)
        dest.writeSerializable(endsAt)
    }

    companion object {
        private const val NATIVE = 0
        private const val THEO = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<UniversalVideoStream> {
            override fun createFromParcel(parcel: Parcel): UniversalVideoStream {
                val id = parcel.readString()!!
                val kind = parcel.readInt()
                val url = parcel.readString()!!
                return UniversalVideoStream(
                    id = id,
                    videoType = if (kind == THEO) TheoVideoStream(url) else NativeVideoStream(url),
                    startsAt = parcel.readSerializable() as ZonedDateTime?,
                    endsAt = parcel.readSerializable() as ZonedDateTime?,
                )
            }

            override fun newArray(size: Int): Array<UniversalVideoStream?> = arrayOfNulls(size)
        }
    }
}
