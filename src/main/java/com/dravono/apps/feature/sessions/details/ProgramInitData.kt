/*
 * Carries the identifying and display data of one program across Android component boundaries by
 * implementing Parcelable by hand. writeToParcel and the nested creator must write and read the
 * same fields in the same order, and CREATOR exposes that creator where the platform looks for it.
 * Equality, hashing and the text form cover all six constructor values.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Parcel
import android.os.Parcelable
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import java.time.ZonedDateTime

class ProgramInitData(
    val id: String,
    val context: SessionContext,
    val title: String,
    val startsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val format: ProgramFormat,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal when all six fields match, and hashCode combines the same six, so
     * equal instances always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramInitData) return false

        if (id != other.id) return false
        if (context != other.context) return false
        if (title != other.title) return false
        if (startsAt != other.startsAt) return false
        if (endsAt != other.endsAt) return false
        return format == other.format
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + startsAt.hashCode()
        result = 31 * result + endsAt.hashCode()
        result = 31 * result + format.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgramInitData(id=$id, context=$context, title=$title, startsAt=$startsAt, endsAt=$endsAt, format=$format)"
    }


    /**
     * The field order here is the parcel format: createFromParcel reads id, context, title, both
     * times, then format in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(context, flags)
        dest.writeString(title)
        dest.writeSerializable(startsAt)
        dest.writeSerializable(endsAt)
        // The enum is stored by its name, so reading fails with valueOf's exception if the name
        // has no matching constant.
        dest.writeString(format.name)
    }

    class ProgramInitDataCreator : Parcelable.Creator<ProgramInitData> {
        override fun createFromParcel(parcel: Parcel): ProgramInitData {
            return ProgramInitData(
                id = parcel.readString()!!,
                context = parcel.readParcelable(ProgramInitData::class.java.classLoader)!!,
                title = parcel.readString()!!,
                startsAt = parcel.readSerializable() as ZonedDateTime,
                endsAt = parcel.readSerializable() as ZonedDateTime,
                format = ProgramFormat.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProgramInitData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where the Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramInitData> = ProgramInitDataCreator()
    }
}
