/*
 * Serves a carousel with one ExhibitorFragment per exhibitor item and can itself be put in a
 * Parcel, so it travels inside navigation arguments. The fragment at startIndex is marked as the
 * landing page. Item identity is the hashCodeLong of the exhibitor id, which both getItemId and
 * contains rely on. writeToParcel and CREATOR must keep the same field order: count, items,
 * startIndex.
 */
package com.dravono.apps.feature.bravano

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import com.dravono.apps.feature.bravano.details.ExhibitorCarouselContext
import com.dravono.apps.feature.bravano.details.ExhibitorFragment
import com.dravono.apps.feature.bravano.details.ExhibitorItem

@Keep
data class ExhibitorFragmentFactory(
  private val bravano: List<ExhibitorItem>,
  val startIndex: Int = 0,
) : FragmentFactory<ExhibitorFragment>, Parcelable {

  /**
   * Expects index in 0 until getCount(). Section may be null, and then name and info are null too.
   */
  override fun createFragment(index: Int): ExhibitorFragment {
    val item = bravano[index]
    return ExhibitorFragment.newInstance(
      exhibitorId = item.id,
      name = item.section?.name,
      info = item.section,
      additionalInitParams = ExhibitorAdditionalInitParams(
        isLandingPage = (index == startIndex),
        isAutoBookmark = item.autoBookmark,
        redirectionSource = item.redirectionSource
      ),
      exhibitorCarouselContext = item.context
    )
  }

  override fun getCount(): Int = bravano.size

  /**
   * An index outside the list gives -1 instead of throwing.
   */
  override fun getItemId(index: Int): Long =
    if (index in 0..<bravano.size) bravano[index].id.hashCodeLong() else -1L

  /**
   * Scans every item's hashed id and stops at the first match; an empty list always gives false.
   */
  override fun contains(itemId: Long): Boolean {
    bravano.forEach {
      if (itemId == it.id.hashCodeLong()) {
        return true
      }
    }
    return false
  }

  override fun remove(index: Int) {
    TODO("Operation not supported!")
  }

  override fun describeContents(): Int = 0

  /**
   * The count comes first so that createFromParcel knows how many items to read before startIndex.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeInt(bravano.size)
      bravano.forEach { it.writeToParcel(dest, flags) }
      writeInt(startIndex)
    }
  }

  companion object {
    /**
     * Every item gets a null section and the same carousel context, so the fragments start with no
     * name or info.
     */
    @JvmStatic
    fun ofIds(
      exhibitorCarouselContext: ExhibitorCarouselContext,
      exhibitorIds: List<String>,
      startPosition: Int,
    ): ExhibitorFragmentFactory =
      ExhibitorFragmentFactory(exhibitorIds.map { ExhibitorItem(it, null, context = exhibitorCarouselContext) }, startPosition)

    @JvmField
    val CREATOR = object : Parcelable.Creator<ExhibitorFragmentFactory> {
      // Reads in exactly the order writeToParcel wrote: count, that many items, then startIndex.
      override fun createFromParcel(parcel: Parcel) = ExhibitorFragmentFactory(
        List(parcel.readInt()) { ExhibitorItem.CREATOR.createFromParcel(parcel) },
        startIndex = parcel.readInt(),
      )

      override fun newArray(size: Int): Array<ExhibitorFragmentFactory?> = arrayOfNulls(size)
    }
  }
}
