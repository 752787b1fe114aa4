/*
 * Carries a meeting participant's id, name and status across Parcel boundaries with hand-written
 * Parcelable code. writeToParcel and the nested creator must stay in lockstep, because the parcel
 * holds no field names, only the order of writes.
 */
package com.dravono.apps.feature.meetings

import android.os.Parcel
import android.os.Parcelable
import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi

class MeetingParticipant2(
    val id: String,
    private val name: String,
    private val status: MeetingStatusUi
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingParticipant2> = MeetingParticipantCreator()
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the format: createFromParcel reads id, name, then status, so reordering
     * either side breaks decoding.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(status, flags)
    }

    class MeetingParticipantCreator : Parcelable.Creator<MeetingParticipant2> {
        /**
         * Each !! throws NullPointerException if the matching read returns null.
         */
        override fun createFromParcel(parcel: Parcel): MeetingParticipant2 =
            MeetingParticipant2(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                status = parcel.readParcelable<MeetingStatusUi>(MeetingParticipant2::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<MeetingParticipant2?> =
            arrayOfNulls(size)
    }
}
