/*
 * ViewPager2 helpers. disableOverScroll assumes the pager's first child is its internal
 * RecyclerView and otherwise does nothing.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.disableOverScroll() {
    (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}

fun ViewPager2.setOffscreenPageLimit(limit: Int) {
    offscreenPageLimit = limit
}
