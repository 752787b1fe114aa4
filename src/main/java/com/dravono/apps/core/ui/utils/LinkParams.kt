package com.dravono.apps.core.ui.utils

<<<<<<< HEAD
import app.web.WebViewLoadingCacheMode
import com.dravono.apps.core.ui.web.web.WebViewContext

/** How a link that is not handled in the app opens in the in-app browser. */
=======
import com.dravono.apps.core.ui.web.web.WebViewContext

/**
 * How UrlOpener shows a link it opens in the in-app browser.
 */
>>>>>>> login
data class LinkParams(
    val title: String? = null,
    val displayToolbar: Boolean = true,
    val webViewContext: WebViewContext? = null,
<<<<<<< HEAD
    val webViewLoadingCacheMode: WebViewLoadingCacheMode? = null,
=======
>>>>>>> login
)
