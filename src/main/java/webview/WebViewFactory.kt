package webview

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The keys of the web home pages whose view model is gone: the activity's web view cache drops
 * their views instead of keeping them for a page that will not come back.
 */
@Singleton
class WebViewFactory @Inject constructor() {
    private val releasedKeys = mutableSetOf<String>()

    fun release(key: String) {
        synchronized(releasedKeys) { releasedKeys.add(key) }
    }

    fun isReleased(key: String): Boolean = synchronized(releasedKeys) { key in releasedKeys }
}
