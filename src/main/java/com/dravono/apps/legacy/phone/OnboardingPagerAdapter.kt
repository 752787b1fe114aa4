/*
 * Supplies ViewPager2 with a new fragment for each entry in the page list it is given. addPage
 * appends to that same list and rebinds everything, so the new page appears last.
 */
package com.dravono.apps.legacy.phone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravono.apps.legacy.unboarding.PasswordOnboardingFragment
import com.dravono.apps.legacy.unboarding.PhotoOnboardingFragment
import com.dravono.apps.legacy.unboarding.ProfileSetupFragment
import onboarding.OnboardingPage

class OnboardingPagerAdapter(fragmentActivity: FragmentActivity, private val pages : MutableList<OnboardingPage>) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
       return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        // This when has no else branch, so any new page value needs a branch here.
        return when(pages[position]) {
            OnboardingPage.PHOTO_SET -> PhotoOnboardingFragment.newInstance()
            OnboardingPage.PROFILE_SET -> ProfileSetupFragment.newInstance()
            OnboardingPage.PASSWORD_SET -> PasswordOnboardingFragment.newInstance()
        }
    }

    fun addPage(page: OnboardingPage) {
        pages.add(page)
        notifyDataSetChanged()
    }

}
