package webviewcache

import android.os.Bundle

/** A cached web view with what its owner saved about it (e.g. whether its page had loaded). */
class CachedWebViewEntry(
    val webView: CachableWebView,
    val bundle: Bundle,
)
