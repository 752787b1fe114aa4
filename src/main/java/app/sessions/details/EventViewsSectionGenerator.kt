package app.sessions.details

import eventview.RedirectViewData
import app.redirect.ui.RedirectViewConverter
import com.dravono.apps.feature.sessions.details.EventViewsSection

class EventViewsSectionGenerator(private val converter: RedirectViewConverter) {

    /**
     * Without redirect views there is no section; otherwise each view's data is converted in
     * order.
     */
    fun createEventViewsSection(redirectViews: List<RedirectViewData>): EventViewsSection? =
        if (redirectViews.isEmpty()) null
        else EventViewsSection(
            items = redirectViews.map { converter.convert(it.data) }
        )
}
