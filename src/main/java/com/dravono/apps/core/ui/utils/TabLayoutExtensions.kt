package com.dravono.apps.core.ui.utils

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * One tab per page of the pager, kept in step with it; the caller labels the tabs.
 */
fun TabLayout.attachTabs(viewPager: ViewPager2) {
    TabLayoutMediator(this, viewPager) { _, _ -> }.attach()
}

/** One tab per page of the pager, kept in step with it; configureTab sets up each page's tab. */
fun TabLayout.setupWithViewPager2(viewPager: ViewPager2, configureTab: (TabLayout.Tab, Int) -> Unit) {
    TabLayoutMediator(this, viewPager, configureTab).attach()
}
