/*
 * Holds the two forms the event screen content can take: a native list of sections with display
 * mode, optional coloring and loading flag, or a web home page with refresh flag and cache key.
 */
package com.dravono.apps.feature.community.event.details

import app.tweets.state.DetailsSection
import app.theme.AppColoring

sealed class EventContent {
    data class NativeList(
        val sections: List<DetailsSection>,
        val displayMode: ViewMode = ViewMode.LIST,
        val coloring: AppColoring? = null,
        val isLoading: Boolean = false,
    ) : EventContent()

    data class WebHomePage(
        val url: String,
        val forceRefresh: Boolean,
        val webViewCacheKey: String,
    ) : EventContent()
}
