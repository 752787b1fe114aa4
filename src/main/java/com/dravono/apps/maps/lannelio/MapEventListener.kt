/*
 * Adapts the map's MapEvents interface to four callbacks: load success, load failure with its code
 * and description, details ready and directions route. The two loading callbacks are required. The
 * details and directions callbacks are nullable and are skipped when absent. Every other event is
 * ignored.
 */
package com.dravono.apps.maps.lannelio

import model.BoothEntity
import model.Bookmark
import model.Category
import model.Details
import model.Direction
import position.CurrentPosition
import view.MapEvents

class MapEventListener(private val onMapLoadedSuccessfully: () -> Unit,
                       private val onMapLoadingError: (Int, String?) -> Unit,
                       private val onDetailsShow: ((Details?) -> Unit)?,
                       private val onDirectionDetails: ((Direction?) -> Unit)?) : MapEvents {


    /**
     * These empty overrides only satisfy MapEvents, so these events are dropped.
     */
    override fun onBookmarkSelected(bookmark: Bookmark?) { }

    override fun onLocationSelected(location: CurrentPosition?) { }

    override fun onMessage(message: String?) { }

    override fun onDirectionsRoute(route: Direction?) {
        // A null Direction is forwarded as it is, so the callback must accept null.
        onDirectionDetails?.invoke(route)
    }

    override fun onCategorySelected(category: Category?) { }

    override fun onMapLoaded() {
        onMapLoadedSuccessfully.invoke()
    }

    override fun onMapLoadingFailed(errorCode: Int, description: String?) {
        onMapLoadingError.invoke(errorCode, description)
    }

    override fun onDetailsReady(details: Details?) {
        onDetailsShow?.invoke(details)
    }

    override fun onExternalButton(externalId: String?, buttonNumber: Int, buttonUrl: String?) { }

    override fun onBoothSelected(fpBoothBase: BoothEntity?) { }
}
