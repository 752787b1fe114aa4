/*
 * Pager adapter that creates one ProgramListFragment per Aggregation2 item. Its stable ids come
 * from hashing each item's idValue, which lets the pager match existing fragments to items after
 * the list changes.
 */
package com.dravono.apps.feature.sessions.list

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.mapper.Aggregation2
import app.mapper.DayAggregation
import app.recycler.BaseFragmentAdapter
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.data.model.ContentContext
import java.time.ZonedDateTime

class ProgramFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val viewId: String,
    private val contentContext: ContentContext
) : BaseFragmentAdapter<Aggregation2>(fragmentManager, lifecycle) {

    override fun containsItem(itemId: Long): Boolean = items.any {
        itemId == it.idValue.hashCodeLong()
    }

    override fun getItemId(position: Int): Long {
        // An out-of-range position returns -1 instead of throwing.
        return items.getOrNull(position)?.idValue?.hashCodeLong() ?: -1L
    }

    override fun createFragment(position: Int): ProgramListFragment {
        // Non-day items, such as EmptyAggregation, get the current time as their date.
        val day = (items[position] as? DayAggregation)
        return ProgramListFragment.newInstance(viewId, contentContext, day?.date ?: ZonedDateTime.now(), items[position])
    }

}
