package com.dravono.apps.core.ui.utils

import com.dravono.apps.core.ui.web.web.WebViewContext

/**
 * How UrlOpener shows a link it opens in the in-app browser.
 */
data class LinkParams(
    val title: String? = null,
    val displayToolbar: Boolean = true,
    val webViewContext: WebViewContext? = null,
)
