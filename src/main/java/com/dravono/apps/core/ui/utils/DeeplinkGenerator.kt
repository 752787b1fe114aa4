package com.dravono.apps.core.ui.utils

import android.net.Uri
import appconfig.AppConfig
import javax.inject.Inject

/**
 * The app's own links to its content, in its own scheme (as NotificationNavigator's), that
 * MainActivity's graph routes: an event by its id, where a universal link names it by its slug.
 */
class DeeplinkGenerator @Inject constructor(private val appConfig: AppConfig) {

    fun createEventLink(eventId: String): String = Uri.Builder()
        .scheme(appConfig.urlScheme)
        .authority("event")
        .appendPath(eventId)
        .build()
        .toString()
}
