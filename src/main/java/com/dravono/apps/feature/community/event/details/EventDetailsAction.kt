/*
 * Models, as a closed set, the requests to show badges, open a feature screen for an event, or
 * open a URL. Each subclass carries only what its destination needs, and every Open action
 * includes a color. ExternalOrWebScreen groups the two ways to open a URL.
 */
package com.dravono.apps.feature.community.event.details

import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import app.maps.data.MapData
import positioning.PositionProvider
import badges.Badge
import app.web.WebViewLoadingCacheMode

sealed class EventDetailsAction {

    data class ShowBadge(
        val title: String,
        val badges: List<Badge>,
    ) : EventDetailsAction()

    data class ShowExportTemplateBadgeScreen(
        val title: String,
        val eventId: String,
        val viewId: String,
    ) : EventDetailsAction()

    data class OpenChatRoomScreen(
        val viewId: String,
        val eventName: String,
        val title: String,
        val color: Int,
    ) : EventDetailsAction()

    data class OpenBravanoScreen(
        val viewId: String,
        val eventId: String,
        val eventName: String,
        val label: String,
        val color: Int,
    ) : EventDetailsAction()

    /**
     * defaultTab is the only field here with a default, SCHEDULE. Because it sits before color, a
     * caller who omits it must pass color by name.
     */
    data class OpenMyVisitScreen(
        val brileDorConfig: BrileDorConfig,
        val eventId: String,
        val defaultTab: MyVisitTabType = MyVisitTabType.SCHEDULE,
        val color: Int,
    ) : EventDetailsAction()

    data class OpenPeopleScreen(
        val viewId: String,
        val eventId: String,
        val label: String,
        val color: Int,
    ) : EventDetailsAction()

    data class OpenPlanningScreen(
        val viewId: String,
        val eventId: String,
        val label: String,
        val color: Int,
        val isLiveMode: Boolean,
    ) : EventDetailsAction()

    /**
     * categoryId is the only nullable field among the open actions that take a viewId.
     */
    data class OpenProductsScreen(
        val viewId: String,
        val eventId: String,
        val categoryId: String?,
        val label: String,
        val color: Int,
    ) : EventDetailsAction()

    /**
     * Unlike most open actions it has no viewId, and positionProvider and initialLocationId may
     * each be null on their own.
     */
    data class OpenMapScreen(
        val mapData: MapData,
        val name: String,
        val eventId: String,
        val color: Int,
        val positionProvider: PositionProvider?,
        val initialLocationId: String?,
    ) : EventDetailsAction()

    /**
     * Being sealed, a when over ExternalOrWebScreen covers both URL variants without an else
     * branch.
     */
    sealed class ExternalOrWebScreen : EventDetailsAction() {
        data class WithExternalApp(
            val url: String,
        ) : ExternalOrWebScreen()

        /**
         * Only this variant carries eventId, title, the toolbar flag, the cache mode and the
         * universal-link flag. The external-app variant needs just the url.
         */
        data class WithWebView(
            val url: String,
            val title: String?,
            val displayToolbar: Boolean,
            val eventId: String,
            val webViewLoadingCacheMode: WebViewLoadingCacheMode,
            val handleAsUniversalLinkIfPossible: Boolean,
        ) : ExternalOrWebScreen()
    }
}
