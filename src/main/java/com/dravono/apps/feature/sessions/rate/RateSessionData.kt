/*
 * Carries a session's rating and feedback between screens as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. currentRateValue has no null
 * form as a float, so a 0 or 1 presence flag goes before it.
 */
package com.dravono.apps.feature.sessions.rate

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RateSessionData(
    val sessionId: String,
    val sessionName: String,
    val rateValueToSet: Float,
    val feedback: String?,
    val currentRateValue: Float?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(sessionName)
        dest.writeFloat(rateValueToSet)
        dest.writeString(feedback)
        // Example: for null, only the int 0 is written. For 3.5f, the int 1 is written and then
        // the float, and the reader takes the flag before deciding whether to read a float.
        if (currentRateValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(currentRateValue)
        }
    }

    companion object CREATOR : Parcelable.Creator<RateSessionData> {
        /**
         * The two `!!` reads throw if sessionId or sessionName arrives as null.
         */
        override fun createFromParcel(parcel: Parcel): RateSessionData = RateSessionData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }
        )

        override fun newArray(size: Int): Array<RateSessionData?> = arrayOfNulls(size)
    }
}
