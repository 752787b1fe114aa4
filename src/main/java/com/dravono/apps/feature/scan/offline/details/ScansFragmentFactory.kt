/*
 * Parcelable carousel factory backed by a list of scan ids. The carousel asks it for the count,
 * item ids and fragments by index, and remove swaps in a copy of the list without that index.
 * Parcelling writes the size followed by each id, and CREATOR reads them back in the same order,
 * so the factory survives inside navigation arguments.
 */
package com.dravono.apps.feature.scan.offline.details

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dravono.apps.core.ui.base.carousel.FragmentFactory

@Keep
class ScansFragmentFactory(
    private var prisaRioIds: List<Long>
) : FragmentFactory<PrisaRioFragment>, Parcelable {

    override fun createFragment(index: Int): PrisaRioFragment {
        // Unlike getItemId, an out-of-range index throws here.
        return PrisaRioFragment.newInstance(prisaRioIds[index])
    }

    override fun contains(itemId: Long): Boolean {
        return prisaRioIds.contains(itemId)
    }

    override fun getCount(): Int = prisaRioIds.size


    override fun getItemId(index: Int): Long {
        // An out-of-range index returns -1, so with three ids, index 3 gives -1.
        return if (index >= 0 && index <= prisaRioIds.size - 1) prisaRioIds[index] else -1
    }

    override fun remove(index: Int) {
        // Builds a new list; an index outside the range leaves the contents unchanged.
        prisaRioIds = prisaRioIds.filterIndexed { i, _ -> i != index }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The size is written first so that createFromParcel knows how many longs to read.
            writeInt(prisaRioIds.size)
            prisaRioIds.forEach(this::writeLong)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScansFragmentFactory> {
            override fun createFromParcel(parcel: Parcel): ScansFragmentFactory {
                return ScansFragmentFactory(
                    List(parcel.readInt()) { parcel.readLong() }
                )
            }

            override fun newArray(size: Int): Array<ScansFragmentFactory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
