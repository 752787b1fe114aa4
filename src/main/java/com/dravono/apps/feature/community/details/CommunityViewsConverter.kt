/*
 * Converts a list of community views into a single grid section.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.feature.community.event.details.ViewMode
import app.community.display.ViewDataMapper
import app.tweets.state.ExportItemModel
import app.community.CommunityRow
import app.community.CommunitySection
import views.CommunityView

class CommunityViewsConverter(private val eventViewConverter: ViewDataMapper) {

    /**
     * Each view is mapped in grid mode. An empty input list gives null instead of a section with
     * no items.
     */
    fun convertToSections(
        communityViews: List<CommunityView>
    ): CommunityRow? = communityViews
        .map { communityView ->
            eventViewConverter.map(communityView.view, ViewMode.GRID)
        }
        .takeIf(List<ExportItemModel>::isNotEmpty)
        ?.let(::CommunitySection)
}
