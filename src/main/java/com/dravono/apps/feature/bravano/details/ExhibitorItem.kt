package com.dravono.apps.feature.bravano.details

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.dravono.apps.feature.bravano.details.model.InfoSection

/**
 * One page of the exhibitor carousel: the exhibitor's id, the info known before loading (its
 * title while the page loads) and where it is seen. ExhibitorFragmentFactory writes and reads
 * these one after the other in its own parcel.
 */
data class ExhibitorItem(
    val id: String,
    val section: InfoSection?,
    val context: ExhibitorCarouselContext,
    val autoBookmark: Boolean = false,
    val redirectionSource: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(section, flags)
        dest.writeParcelable(context, flags)
        dest.writeInt(if (autoBookmark) 1 else 0)
        dest.writeString(redirectionSource)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExhibitorItem> {
            override fun createFromParcel(parcel: Parcel): ExhibitorItem {
                val loader = ExhibitorItem::class.java.classLoader
                return ExhibitorItem(
                    id = parcel.readString()!!,
                    section = ParcelCompat.readParcelable(parcel, loader, InfoSection::class.java),
                    context = ParcelCompat.readParcelable(parcel, loader, ExhibitorCarouselContext::class.java)!!,
                    autoBookmark = parcel.readInt() == 1,
                    redirectionSource = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ExhibitorItem?> = arrayOfNulls(size)
        }
    }
}
