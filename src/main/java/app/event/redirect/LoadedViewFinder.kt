package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.ProductListTarget
import eventview.EventViewDetails
import eventview.ProductListView

class LoadedViewFinder {

    fun findLoadedView(
        loadedViews: List<EventViewDetails>,
        viewScreenRedirection: EntityListTarget
    ): EventViewDetails? {
        // Matches on view ID alone, whatever the target type. If several loaded views share the
        // ID, the first in list order wins. Null means no loaded view carries it.
        val matchedEventViewScreenDetails = loadedViews.firstOrNull {
            it.baseData.id == viewScreenRedirection.viewId
        }
        // Add parameters to ProductListView if needed.
        // This is for the case where the category ID is provided in the deep link (viewScreenRedirection):
        // it is copied onto the matched product list view.
        if (matchedEventViewScreenDetails is ProductListView &&
            viewScreenRedirection is ProductListTarget
        ) {
            return matchedEventViewScreenDetails.copy(categoryId = viewScreenRedirection.categoryId)
        }
        return matchedEventViewScreenDetails
    }
}
