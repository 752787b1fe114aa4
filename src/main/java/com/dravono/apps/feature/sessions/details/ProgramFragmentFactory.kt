/*
 * Supplies carousel pages, one ProgramFragment per ProgramInitData entry, and is Parcelable so it
 * can travel inside navigation arguments. Item ids come from hashing each program id, which lets
 * the carousel match pages through contains and getItemId. writeToParcel and
 * ProgramFragmentCreator must keep the same order: the count, then each program, then startIndex.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.ui.base.carousel.FragmentFactory

@Keep
class ProgramFragmentFactory(
  private val programs: List<ProgramInitData>,
  private val startIndex: Int,
) : FragmentFactory<ProgramFragment>, Parcelable {
  override fun createFragment(index: Int): ProgramFragment {
    // Only the page whose index equals startIndex is flagged as the starting page; for example,
    // startIndex 2 flags index 2 alone.
    return ProgramFragment.newInstance(programs[index], index == startIndex)
  }

  override fun getCount(): Int {
    return programs.size
  }

  override fun contains(itemId: Long): Boolean {
    return programs.any { it.id.hashCodeLong() == itemId }
  }

  override fun getItemId(index: Int): Long {
    // Any out-of-range index, and every index when the list is empty, gives RecyclerView.NO_ID
    // instead of throwing.
    if (index in 0..programs.size - 1) {
      return programs[index].id.hashCodeLong()
    }
    return RecyclerView.NO_ID
  }

  override fun remove(index: Int) {
    TODO("not implemented")
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(programs.size)
      programs.forEach { it.writeToParcel(dest, flags) }
      writeInt(startIndex)
    }
  }

  companion object {
    @JvmField val CREATOR = ProgramFragmentCreator()
  }

  class ProgramFragmentCreator : Parcelable.Creator<ProgramFragmentFactory> {
    override fun createFromParcel(parcel: Parcel): ProgramFragmentFactory {
      val count = parcel.readInt()
      val list = mutableListOf<ProgramInitData>()
      // Entries are read back with ProgramInitData.CREATOR in the order writeToParcel wrote them,
      // so count must match the number written.
      repeat(count) { list.add(ProgramInitData.CREATOR.createFromParcel(parcel)) }
      val index = parcel.readInt()
      return ProgramFragmentFactory(programs = list, startIndex = index)
    }

    override fun newArray(size: Int): Array<ProgramFragmentFactory?> {
      return arrayOfNulls(size)
    }
  }
}
