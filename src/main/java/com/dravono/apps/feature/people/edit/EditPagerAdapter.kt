/*
 * Feeds a ViewPager2 with the profile edit pages: general info at 0, bio at 1, one page per custom
 * section from 2, then social media and contact details. For two sections, positions 2 and 3 are
 * custom, 4 is social media and 5 is contact details. Each page is given its neighbours' titles.
 * Created pages that implement EditFieldsHost are remembered by position so the host can reach
 * them later.
 */
package com.dravono.apps.feature.people.edit

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.edit.fragment.EditBioFragment
import com.dravono.apps.feature.people.edit.fragment.EditContactDetailsFragment
import com.dravono.apps.feature.people.edit.fragment.EditCustomFieldsFragment
import com.dravono.apps.feature.people.edit.fragment.EditFieldsHost
import com.dravono.apps.feature.people.edit.fragment.EditGeneralInfoFragment
import com.dravono.apps.feature.people.edit.fragment.EditSocialMediaFragment
import app.customfields2.EditSection
import java.lang.ref.WeakReference

internal class EditPagerAdapter(
    private val stringResourceProvider: StringResourceProvider,
    private val sections: List<EditSection>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fm, lifecycle) {

    companion object

    /**
     * Weak references let fragments that the FragmentStateAdapter has destroyed be garbage
     * collected instead of being kept alive here.
     */
    private val fragmentRefs = SparseArray<WeakReference<EditFieldsHost>>()

    /**
     * Custom sections are checked first because their range sits between the fixed pages. The
     * first page gets a null previous title and the last page gets a null next title.
     */
    private fun createPageFragment(position: Int): Fragment {
        val section = getSectionAt(position)
        return if (section != null) {
            // At position 2 the previous title is the bio page, and at the last custom position
            // the next title is social media.
            val prev = getPageTitle(position - 1)
            val next = getPageTitle(position + 1)
            EditCustomFieldsFragment.newInstance(section, prev, next)
        } else when {
            position == 0 -> EditGeneralInfoFragment.newInstance(
                null,
                getPageTitle(position + 1)
            )
            position == 1 -> EditBioFragment.newInstance(
                getPageTitle(position - 1),
                getPageTitle(position + 1)
            )
            position == sections.size + 3 -> EditContactDetailsFragment.newInstance(
                getPageTitle(position - 1),
                null
            )
            position == sections.size + 2 -> EditSocialMediaFragment.newInstance(
                getPageTitle(position - 1),
                getPageTitle(position + 1)
            )
            else -> throw IllegalArgumentException("Unsupported page number: $position, custom sections size: ${sections.size}")
        }
    }

    private fun getSectionAt(position: Int): EditSection? {
        // For three sections, positions 2 to 4 map to indexes 0 to 2, and every other position
        // gives null.
        return if (sections.isNotEmpty() && position in 2 until (sections.size + 2)) {
            sections[position - 2]
        } else {
            null
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = createPageFragment(position)
        if (fragment is EditFieldsHost) {
            fragmentRefs.put(position, WeakReference(fragment))
        }
        return fragment
    }

    override fun getItemCount(): Int {
        // Four fixed pages plus one per custom section.
        return 4 + sections.size
    }

    /**
     * Returns null if no host fragment was created at this position or if it has been collected.
     */
    fun getFragmentAt(position: Int): EditFieldsHost? {
        val weakRef = fragmentRefs[position]
        return weakRef?.get()
    }

    /**
     * Any position outside the pager, such as -1, gives an empty title.
     */
    fun getPageTitle(position: Int): String {
        val section = getSectionAt(position)
        return if (section != null) {
            section.title
        } else when (position) {
            0 -> stringResourceProvider.getString(PeopleRes.generalInfoPageTitle)
            1 -> stringResourceProvider.getString(PeopleRes.bioPageTitle)
            sections.size + 2 -> stringResourceProvider.getString(PeopleRes.socialMediaPageTitle)
            sections.size + 3 -> stringResourceProvider.getString(PeopleRes.contactDetailsPageTitle)
            else -> ""
        }
    }

}
