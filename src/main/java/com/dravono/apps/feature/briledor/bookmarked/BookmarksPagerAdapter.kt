/*
 * Shows one pager page per bookmark tab, creating the fragment for each tab kind with the shared
 * content context. Each tab's stable id is a Long computed from its string form, and the same
 * computation backs both getItemId and containsItem, so an id reported for a position is also
 * recognized as present.
 */
package com.dravono.apps.feature.briledor.bookmarked

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.exhibitor.ExhibitorVisitsFragment
import com.dravono.apps.feature.briledor.product.MyProductsFragment
import com.dravono.apps.feature.briledor.video.MyVideosFragment
import app.recycler.BaseFragmentAdapter
import tabs.LibraryTab

internal class BookmarksPagerAdapter(
    fragmentManager: FragmentManager,
    viewLifecycle: Lifecycle,
    private val contentContext: ContentContext
) : BaseFragmentAdapter<LibraryTab>(
    fragmentManager,
    viewLifecycle
) {

    private fun getTabAt(position: Int): LibraryTab = items[position]

    /**
     * Equal string forms give equal ids, so two tabs that print the same share one id.
     */
    private fun getTabItemId(tab: LibraryTab): Long = tab.toString().hashCodeLong()

    override fun containsItem(itemId: Long): Boolean = items.any { itemId == getTabItemId(it) }

    override fun createFragment(position: Int): Fragment {
        // The when has no else branch, so a new LibraryTab case needs its own branch here or this
        // stops compiling.
        return when (getTabAt(position)) {
            LibraryTab.BookmarkBravanoTab -> ExhibitorVisitsFragment.newInstance(
                contentContext
            )
            LibraryTab.BookmarkProductsTab -> MyProductsFragment.newInstance(
                contentContext
            )
            LibraryTab.MyVideosTab -> MyVideosFragment.newInstance(
                contentContext
            )
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A position past the end of items yields -1 instead of throwing.
     */
    override fun getItemId(position: Int): Long =
        items.getOrNull(position)?.let { getTabItemId(it) } ?: -1L

}
