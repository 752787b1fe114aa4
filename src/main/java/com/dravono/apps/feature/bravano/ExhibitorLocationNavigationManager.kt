package com.dravono.apps.feature.bravano

import android.net.Uri
import appconfig.AppConfig
import javax.inject.Inject

/**
 * Where a location's own map link opens: a page of the app's web host in the app's web view,
 * titled with the exhibitor's name; any other site in the browser.
 */
class ExhibitorLocationNavigationManager @Inject constructor(private val appConfig: AppConfig) {
    fun buildLink(exhibitorName: String, url: String): ExhibitorLink =
        if (Uri.parse(url).authority == appConfig.host) {
            ExhibitorLink.Web(exhibitorName, url)
        } else {
            ExhibitorLink.External(url)
        }
}
