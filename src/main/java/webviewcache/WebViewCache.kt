package webviewcache

import android.content.Context
import android.os.Bundle
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import webview.WebViewFactory

/**
 * The screen's web views by key, so a page that leaves the composition and comes back keeps its
 * loaded content. Held by the activity, so the views never outlive their context.
 */
@ActivityScoped
class WebViewCache @Inject constructor(private val webViewFactory: WebViewFactory) {
    private val entries = mutableMapOf<String, CachedWebViewEntry>()

    /** The entry stored under [key], taken out of the cache, or a new web view with an empty bundle. */
    operator fun get(key: String, context: Context): CachedWebViewEntry =
        entries.remove(key) ?: CachedWebViewEntry(CachableWebView(context), Bundle())

    operator fun set(key: String, entry: CachedWebViewEntry) {
        // A page whose view model is cleared won't come back: its view is destroyed, not kept.
        entries.entries.removeAll { (k, e) -> webViewFactory.isReleased(k).also { if (it) e.webView.destroy() } }
        if (webViewFactory.isReleased(key)) {
            entry.webView.destroy()
            return
        }
        entries[key] = entry
    }
}
