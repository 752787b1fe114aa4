/*
 * Maps each redirect view of a session into a list-mode item through ViewDataMapper, and yields no
 * section when the session has no redirect views.
 */
package app.sessions.details

import eventview.RedirectViewData
import app.community.display.ViewDataMapper
import com.dravono.apps.feature.community.event.details.ViewMode
import com.dravono.apps.feature.sessions.details.EventViewsSection

class EventViewsSectionGenerator(private val converter: ViewDataMapper) {

    fun createEventViewsSection(redirectViews: List<RedirectViewData>): EventViewsSection? =
        if (redirectViews.isEmpty()) null
        else EventViewsSection(
            // The session page lists its views as rows.
            wrapped = redirectViews.map { converter.map(it.baseData, ViewMode.LIST) }
        )
}
