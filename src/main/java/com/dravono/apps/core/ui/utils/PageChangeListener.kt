/*
 * Adapts a no-argument callback to ViewPager2, calling it each time a page becomes selected.
 */
package com.dravono.apps.core.ui.utils

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val callback: () -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        callback()
    }
}
