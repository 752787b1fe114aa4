/*
 * Parcelable target of a meeting request: an event, an optional exhibitor and the invited people.
 * writeToParcel writes the fields and ParcelCreator reads them back in the same order, so any
 * change to one must be made to the other.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MeetingRequestTarget(
        val eventId: String,
        val exhibitorId: String?,
        val people: List<MeetingRequestTargetParticipant>,
) : Parcelable {
    /**
     * Derived rather than parcelled: 1 when an exhibitor is set, otherwise 0.
     */
    val exhibitorCount: Int
        get() = if (exhibitorId == null) 0 else 1

    class ParcelCreator : Parcelable.Creator<MeetingRequestTarget> {
        override fun createFromParcel(`in`: Parcel): MeetingRequestTarget {
            // Reads eventId, then exhibitorId, then a count followed by that many participants; a
            // null eventId throws at the !!.
            return MeetingRequestTarget(
                    `in`.readString()!!,
                    `in`.readString(),
                    (0 until `in`.readInt()).map { MeetingRequestTargetParticipant.CREATOR.createFromParcel(`in`) }
            )
        }

        override fun newArray(size: Int): Array<MeetingRequestTarget?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(exhibitorId)
        dest.writeInt(people.size)
        people.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingRequestTarget> = ParcelCreator()
    }
}
