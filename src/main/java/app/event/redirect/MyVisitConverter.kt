/*
 * Resolves a my-visit deep link to an OpenMyVisitScreen action that opens on the requested tab,
 * built from the tabs and color of a loaded BrileDorView.
 */
package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget.MyVisitTarget
import app.presentation.ViewColorResolver
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.EventViewDetails
import eventview.BrileDorView

class MyVisitConverter(private val viewColorResolver: ViewColorResolver) {
    fun convert(
        myVisitRedirection: MyVisitTarget,
        loadedViews: List<EventViewDetails>,
        eventId: String
    ): EventViewUniversalLinkResult<EventDetailsAction.OpenMyVisitScreen>? {
        // The match is not by ID: the first BrileDorView in the list is used, whatever its ID.
        val myVisitViewData = loadedViews.filterIsInstance<BrileDorView>().firstOrNull()
        val tabType = myVisitRedirection.tab
        // Needs both a loaded view and a requested tab. A link without a tab yields null even when
        // the view is loaded.
        return if (myVisitViewData != null && tabType != null) {
            EventViewUniversalLinkResult(
                viewId = myVisitViewData.baseData.id,
                action = EventDetailsAction.OpenMyVisitScreen(
                    brileDorConfig = BrileDorConfig(myVisitViewData.tabs),
                    eventId = eventId,
                    defaultTab = tabType,
                    color = viewColorResolver.resolveColor(myVisitViewData.baseData.hexColor)
                )
            )
        } else {
            null
        }
    }
}
