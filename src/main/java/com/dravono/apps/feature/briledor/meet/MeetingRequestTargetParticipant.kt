/*
 * Parcelable invitee of a meeting request, with a name, an optional image URL and a mandatory
 * flag. writeToParcel and ParcelCreator share one field order, so a field added to one must go in
 * the same position in the other.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MeetingRequestTargetParticipant(
        val personId: String,
        val firstName: String,
        val lastName: String,
        val imageUrl: String?,
        val mandatoryParticipant: Boolean = false
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<MeetingRequestTargetParticipant> {
        override fun createFromParcel(`in`: Parcel): MeetingRequestTargetParticipant {
            // Fields come back in the order they were written; only imageUrl may be null, and a
            // null in any other string throws at the !!.
            return MeetingRequestTargetParticipant(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MeetingRequestTargetParticipant?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(imageUrl)
        // The flag travels as an int, 1 or 0; reading treats any non-zero value as true.
        dest.writeInt(if (mandatoryParticipant) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingRequestTargetParticipant> = ParcelCreator()
    }
}
