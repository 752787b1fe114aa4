/*
 * Supplies the carousel's pages from a list of users, one PersonFragment per user, and can travel
 * through a Parcel so it fits inside a Bundle. Item ids come from each user's id via hashCodeLong.
 * Because remove swaps in a shorter list, the users after the removed one shift down one index.
 */
package com.dravono.apps.feature.people

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import com.dravono.apps.feature.people.person.PersonFragment
import app.people.User

@Keep
class PeopleFragmentFactory(private var users: List<User>) : FragmentFactory<PersonFragment>, Parcelable {

  override fun createFragment(index: Int): PersonFragment {
    val user = users[index]
    return PersonFragment.createWithUser(user)
  }

  override fun getItemId(index: Int): Long {
    // Out-of-range indexes give -1 instead of throwing, unlike createFragment.
    return if (index in 0..count - 1) {
      users[index].id.hashCodeLong()
    } else {
      -1
    }
  }

  override fun getCount(): Int {
    return users.size
  }

  override fun contains(itemId: Long): Boolean {
    return users.any { itemId == it.id.hashCodeLong() }
  }

  override fun remove(index: Int) {
    // For example, removing index 1 from [a, b, c] leaves [a, c], and an out-of-range index leaves
    // the list unchanged.
    users = users.filterIndexed { i, _ -> i != index }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PeopleFragmentFactory> = ParcelCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(users.size)
    users.forEach {
      dest.writeParcelable(it, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class ParcelCreator : Parcelable.Creator<PeopleFragmentFactory> {
    override fun createFromParcel(parcel: Parcel): PeopleFragmentFactory {
      // Reads the count first and then that many users, in the same order writeToParcel wrote
      // them.
      val listSize = parcel.readInt()
      val listData = ArrayList<User?>(listSize)
      for (i in 0 until listSize) {
        listData.add(parcel.readParcelable<User>(PeopleFragmentFactory::class.java.classLoader))
      }
      @Suppress("UNCHECKED_CAST")
      return PeopleFragmentFactory(listData as List<User>)
    }

    override fun newArray(size: Int): Array<PeopleFragmentFactory?> = arrayOfNulls(size)
  }
}
