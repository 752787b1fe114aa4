package com.dravono.apps.core.ui.utils

import app.web.WebViewLoadingCacheMode
import com.dravono.apps.core.ui.web.web.WebViewContext

/** How a link that is not handled in the app opens in the in-app browser. */
data class LinkParams(
    val title: String? = null,
    val displayToolbar: Boolean = true,
    val webViewContext: WebViewContext? = null,
    val webViewLoadingCacheMode: WebViewLoadingCacheMode? = null,
)
