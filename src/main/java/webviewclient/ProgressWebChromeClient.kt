/*
 * Forwards the chrome client's progress callbacks to one lambda.
 */
package webviewclient

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Reports the page's load progress (0 to 100). */
class ProgressWebChromeClient(private val onProgressChanged: (Int) -> Unit) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) = onProgressChanged.invoke(newProgress)
}
