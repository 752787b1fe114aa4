package webviewcache

import android.content.Context
import android.os.Bundle
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

/**
 * The screen's web views by key, so a page that leaves the composition and comes back keeps its
 * loaded content. Held by the activity, so the views never outlive their context.
 */
@ActivityScoped
class WebViewCache @Inject constructor() {
    private val entries = mutableMapOf<String, CachedWebViewEntry>()

    /** The entry stored under [key], taken out of the cache, or a new web view with an empty bundle. */
    operator fun get(key: String, context: Context): CachedWebViewEntry =
        entries.remove(key) ?: CachedWebViewEntry(CachableWebView(context), Bundle())

    operator fun set(key: String, entry: CachedWebViewEntry) {
        entries[key] = entry
    }
}
