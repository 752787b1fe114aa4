package com.dravono.apps.feature.community.event.details.pagebuilder

import android.net.Uri
import appconfig.AppConfig

class HomePageUrlBuilder(
    private val appConfig: AppConfig,
) {

    fun buildUrl(
        eventSlug: String,
        homePageId: String,
    ): String {
        // appendPath encodes each segment, so a slash inside a slug cannot add a path level.
        return Uri
            .Builder()
            .scheme("https")
            .authority(appConfig.host)
            .appendPath("event")
            .appendPath(eventSlug)
            .appendPath("page")
            .appendPath(homePageId)
            .appendPath("webview")
            .build().toString()
    }

    private companion object
}
