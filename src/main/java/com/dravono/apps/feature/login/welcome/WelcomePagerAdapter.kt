/*
 * Supplies one LottiePageFragment per entry in WelcomePages and lets the activity look up an
 * already created fragment by position.
 */
package com.dravono.apps.feature.login.welcome

import androidx.collection.LongSparseArray
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.reflect.Field

class WelcomePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

  override fun getItemCount(): Int {
    return WelcomePages.pages.size
  }

  override fun createFragment(position: Int): LottiePageFragment {
    return LottiePageFragment.newInstance(WelcomePages.pages[position])
  }

  // Reads the adapter's private fragment store to find the fragment created for a position
  fun getFragmentAt(position: Int): LottiePageFragment? {
    // FragmentStateAdapter keeps created fragments in a LongSparseArray keyed by item id; the
    // field is made accessible and read from this instance.
    val fragmentStoreField: Field? = WelcomePagerAdapter::class.java.superclass?.getDeclaredField("mFragments")
    val fragmentStore: LongSparseArray<*>? = fragmentStoreField?.run {
      isAccessible = true
      get(this@WelcomePagerAdapter) as LongSparseArray<*>
    }
    val itemId = getItemId(position)
    // Null when that position's fragment has not been created yet.
    return fragmentStore?.get(itemId) as? LottiePageFragment
  }
}
