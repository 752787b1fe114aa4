package com.dravono.apps.core.ui.utils

import android.net.Uri
import appconfig.AppConfig
import javax.inject.Inject

/** The app's own links to its content, in the universal-link form that MainActivity routes. */
class DeeplinkGenerator @Inject constructor(private val appConfig: AppConfig) {

    fun createEventLink(eventId: String): String = Uri.Builder()
        .scheme("https")
        .authority(appConfig.host)
        .appendPath("event")
        .appendPath(eventId)
        .build()
        .toString()
}
