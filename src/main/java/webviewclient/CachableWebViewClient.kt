/*
 * Adapts WebViewClient to constructor lambdas, so the owner handles a cached web view's events
 * without subclassing. Each override forwards straight to its lambda.
 */
package webviewclient

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web view client whose callbacks are the owner's lambdas. */
class CachableWebViewClient(
    private val onReceivedHttpError: (WebView, WebResourceRequest, WebResourceResponse) -> Unit,
    private val onReceivedError: (WebView, WebResourceRequest, WebResourceError) -> Unit,
    private val onPageFinished: (String) -> Unit,
    private val onPageStarted: (String) -> Unit,
    private val shouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
) : WebViewClient() {

    /**
     * The platform calls this for any resource that gets an HTTP error status (400 or above), not
     * only the main page.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) =
        onReceivedHttpError.invoke(view, request, errorResponse)

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
        onReceivedError.invoke(view, request, error)

    /**
     * Only the URL is passed on; the web view argument is dropped.
     */
    override fun onPageFinished(view: WebView, url: String) = onPageFinished.invoke(url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = onPageStarted.invoke(url)

    /**
     * Returning true stops the web view from loading the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading.invoke(request)
}
