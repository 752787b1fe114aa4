package com.dravono.apps.feature.community.event.details.pagebuilder

import webviewcache.WebViewCache

/**
 * Supplies the activity's web view cache and the web view settings.
 */
internal interface PageDetailsProvider {
  val details: WebViewCache

  val settings: WebViewConfigurator
}
