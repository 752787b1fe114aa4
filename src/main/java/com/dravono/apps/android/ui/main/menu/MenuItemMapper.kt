/*
 * Turns a flat list of event views into an immutable menu tree. mapEventViews keeps the views
 * without a group as top-level entries, and toMenuItem turns each of them into a single entry for
 * a details view or an expandable entry for a nested view. An expandable entry's sub-items are the
 * views grouped under its id, and a missing name becomes an empty string.
 */
package com.dravono.apps.android.ui.main.menu

import com.dravono.apps.core.common.ParticipantType

import eventview.BaseViewData
import eventview.EventViewDetails
import eventview.EventViewDomainData
import eventview.NestedEventView

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class MenuItemMapper() {

    private fun toMenuItem(eventView: EventViewDomainData, eventViews: List<EventViewDomainData>) = when (eventView) {
        is EventViewDetails -> AbstractMenuItem.Single(toMenuItemData(eventView.baseData))
        is NestedEventView -> {
            val baseData = toMenuItemData(eventView.baseData)
            // Children are the views whose group id points at this nested view
            val subelements = eventViews.filter { it.baseData.groupId == eventView.baseData.id }
                .map { SubMenuItem(it.baseData.id, it.baseData.name ?: "") }
                .toImmutableList()
            AbstractMenuItem.Expandable(baseData, subelements)
        }
    }


    private fun toMenuItemData(data: BaseViewData) =
        SideMenuBaseData(
            data.id,
            data.name ?: "",
            data.hexColor?.let { ParticipantType.toColor(it) },
            data.iconUrl
        )

    fun mapEventViews(eventViews: List<EventViewDomainData>): ImmutableList<AbstractMenuItem> {
        // Only views without a group are top-level menu entries
        return eventViews.filter { it.baseData.groupId == null }
            .map { toMenuItem(it, eventViews) }
            .toImmutableList()
    }

}
