/*
 * Shows a web page inside a pull-to-refresh layout, reusing a WebView kept in a keyed cache so the
 * page survives the view leaving the screen. The factory takes the cached entry, marks the page
 * finished if the entry's bundle says it had loaded, and attaches clients that write progress,
 * errors and finished state into the shared HomePageWebViewState. The release callback detaches
 * the WebView and stores it back under the same key with a fresh bundle. Both callbacks share one
 * PageLoadedBundles instance. The factory publishes the WebView in the state, and release sets it
 * back to null.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravono.apps.core.ui.utils.removeFromParent
import dagger.hilt.EntryPoints
import webviewcache.CachableWebView
import webviewcache.CachedWebViewEntry
import webviewcache.WebViewCache
import webviewclient.CachableWebViewClient
import webviewclient.ProgressWebChromeClient

@Composable
internal fun CachableWebViewInternalComponent(
    startUrl: String,
    webviewCacheKey: String,
    state: HomePageWebViewState,
    /**
     * Called when the webview attempts to navigate to another URL
     */
    onRedirectedToUrl: (String) -> Unit,
) {
    // The WebView callbacks outlive this composition pass, so they read these holders and always
    // see the newest URL, state and redirect callback without rebuilding the view.
    val startUrlState = rememberUpdatedState(newValue = startUrl)
    val stateState = rememberUpdatedState(newValue = state)
    val onRedirectedToUrlState = rememberUpdatedState(newValue = onRedirectedToUrl)
    val activity = LocalActivity.current
    // Looked up once, through the Hilt entry point on the current activity; requireNotNull throws
    // if no activity is present in the composition.
    val cache = remember {
        EntryPoints.get(requireNotNull(activity), PageDetailsProvider::class.java).details
    }
    val settings = remember {
        EntryPoints.get(requireNotNull(activity), PageDetailsProvider::class.java).settings
    }
    // Shared by the factory, which reads the loaded flag, and by release, which writes it, so both
    // use the same bundle format.
    val pageLoadedBundles = remember { PageLoadedBundles() }

    // The lambda is rebuilt whenever one of these keys changes, so a new cache key or state object
    // yields a factory bound to it.
    val factory: (Context) -> SwipeRefreshLayout = remember(
        cache,
        webviewCacheKey,
        state,
        settings,
        stateState,
        startUrlState,
        onRedirectedToUrlState,
    ) {
        {
            createSwipeRefreshWebView(
                cache,
                webviewCacheKey,
                pageLoadedBundles,
                state,
                settings,
                stateState,
                startUrlState,
                onRedirectedToUrlState,
                it,
            )
        }
    }
    // Keyed on the same cache and key as the factory, so the view goes back under the key it was
    // taken from.
    val onRelease: (SwipeRefreshLayout) -> Unit = remember(cache, webviewCacheKey, stateState) {
        {
            cacheWebView(cache, webviewCacheKey, pageLoadedBundles, stateState, it)
        }
    }

    AndroidView(
        factory = factory,
        onRelease = onRelease,
    )
}

private fun unwrapStartUrl(startUrlState: State<String>): String = startUrlState.value

private fun unwrapWebViewState(stateState: State<HomePageWebViewState>): HomePageWebViewState =
    stateState.value

private fun getWebViewState(stateState: State<HomePageWebViewState>): HomePageWebViewState =
    unwrapWebViewState(stateState)

private fun getStartUrl(startUrlState: State<String>): String = unwrapStartUrl(startUrlState)

private fun getOnRedirectedToUrl(onRedirectedToUrlState: State<(String) -> Unit>): (String) -> Unit =
    unwrapRedirectCallback(onRedirectedToUrlState)

private fun unwrapRedirectCallback(onRedirectedToUrlState: State<(String) -> Unit>): (String) -> Unit =
    onRedirectedToUrlState.value

/**
 * Public wrapper that only forwards to createWebViewLayout.
 */
internal fun createSwipeRefreshWebView(
    cache: WebViewCache,
    cacheKey: String,
    pageLoadedBundles: PageLoadedBundles,
    state: HomePageWebViewState,
    settings: WebViewConfigurator,
    stateState: State<HomePageWebViewState>,
    startUrlState: State<String>,
    onRedirectedToUrlState: State<(String) -> Unit>,
    context: Context,
): SwipeRefreshLayout = createWebViewLayout(
    cache = cache,
    cacheKey = cacheKey,
    pageLoadedBundles = pageLoadedBundles,
    state = state,
    settings = settings,
    stateState = stateState,
    startUrlState = startUrlState,
    onRedirectedToUrlState = onRedirectedToUrlState,
    context = context,
)

private fun createWebViewLayout(
    cache: WebViewCache,
    cacheKey: String,
    pageLoadedBundles: PageLoadedBundles,
    state: HomePageWebViewState,
    settings: WebViewConfigurator,
    stateState: State<HomePageWebViewState>,
    startUrlState: State<String>,
    onRedirectedToUrlState: State<(String) -> Unit>,
    context: Context,
): SwipeRefreshLayout {
    val swipeRefreshLayoutWithWebView = SwipeRefreshLayout(context)
    // Fetches the entry for this key; the entry carries the WebView plus a bundle saved when it
    // was last released.
    val cachedViewEntry = cache[cacheKey, context]
    // A page already loaded before caching skips the progress phase, so the indicator is not shown
    // again for it.
    val initialized = pageLoadedBundles.readPageLoaded(cachedViewEntry.bundle)
    if (initialized) {
        state.loadingState = PageBuildState.Finished
    }
    cachedViewEntry.webView.let { webView ->
        settings.configure(webView)
        webView.invalidate()
        webView.webChromeClient = ProgressWebChromeClient {
            handleProgressChanged(stateState, it)
        }
        // Providers rather than values, so each event reads the current state, start URL and
        // callback at the moment it fires.
        webView.webViewClient = createWebViewClient(
            webViewStateProvider = { getWebViewState(stateState) },
            startUrlProvider = { getStartUrl(startUrlState) },
            onRedirectedToUrlProvider = { getOnRedirectedToUrl(onRedirectedToUrlState) },
            swipeRefreshLayout = swipeRefreshLayoutWithWebView,
        )
        // Pull-to-refresh reloads the current page; the spinner is stopped again in
        // handlePageFinished.
        swipeRefreshLayoutWithWebView.setOnRefreshListener { reloadWebView(webView) }
        // Lets HomePageWebViewComponent load, reload or retry through this WebView.
        unwrapWebViewState(stateState).webView = webView
        // cacheWebView finds the WebView again by this exact tag, so the two strings must stay
        // equal.
        webView.tag = "homePageWebView"
        // Adding a view that still has a parent throws on Android, which is why release detaches
        // it first.
        swipeRefreshLayoutWithWebView.addView(webView)
    }
    return swipeRefreshLayoutWithWebView
}

private fun reloadWebView(webView: CachableWebView) {
    webView.reload()
}

/**
 * Converts the 0 to 100 progress into a fraction, so 45 becomes Loading(0.45f).
 */
private fun handleProgressChanged(
    stateState: State<HomePageWebViewState>,
    progress: Int,
) {
    val state = unwrapWebViewState(stateState)
    if (state.loadingState is PageBuildState.Finished) {
        // A finished page keeps its finished state
        return
    }
    state.loadingState = PageBuildState.Loading(progress.toFloat() / 100)
}

private fun cacheWebView(
    cache: WebViewCache,
    cacheKey: String,
    pageLoadedBundles: PageLoadedBundles,
    stateState: State<HomePageWebViewState>,
    swipeRefreshLayoutWithWebView: SwipeRefreshLayout,
) {
    // Throws if the layout no longer holds a view with the tag set in createWebViewLayout.
    val webView = swipeRefreshLayoutWithWebView.findViewWithTag<CachableWebView>("homePageWebView")!!
    // Detached so the next factory call can add the same WebView to a new layout.
    webView.removeFromParent()
    val state = unwrapWebViewState(stateState)
    cache[cacheKey] = CachedWebViewEntry(
        webView = webView,
        bundle = pageLoadedBundles.createPageLoadedBundle(!state.isNotInitial()),
    )
    // Cleared so effects in HomePageWebViewComponent do not act on a view that has left the
    // screen.
    state.webView = null
}

private fun createWebViewClient(
    webViewStateProvider: () -> HomePageWebViewState,
    startUrlProvider: () -> String,
    onRedirectedToUrlProvider: () -> (String) -> Unit,
    swipeRefreshLayout: SwipeRefreshLayout,
): CachableWebViewClient {
    return CachableWebViewClient(
        onReceivedHttpError = { view, request, errorResponse ->
            handleHttpError(webViewStateProvider, view, request, errorResponse)
        },
        onReceivedError = { view, request, error ->
            handleReceivedError(webViewStateProvider, view, request, error)
        },
        onPageFinished = { url ->
            handlePageFinished(
                startUrlProvider = startUrlProvider,
                webViewStateProvider = webViewStateProvider,
                swipeRefreshLayout = swipeRefreshLayout,
                url = url,
            )
        },
        onPageStarted = { url ->
            handlePageStarted(
                webViewStateProvider,
                startUrlProvider,
                url,
            )
        },
        shouldOverrideUrlLoading = { request ->
            handleUrlLoading(onRedirectedToUrlProvider, request)
        },
    )
}

/**
 * Only main-frame failures count; errors on images, scripts and other subresources are ignored.
 * The error is recorded and the frame replaced with about:blank.
 */
private fun handleHttpError(
    webViewStateProvider: () -> HomePageWebViewState,
    webView: WebView,
    request: WebResourceRequest,
    errorResponse: WebResourceResponse,
) {
    if (request.isForMainFrame) {
        webViewStateProvider().pageLoadError = PageBuildError.Http(errorResponse.statusCode)
        webView.loadUrl("about:blank")
    }
}

/**
 * Same rule as handleHttpError, but it keeps the platform error code and description instead of an
 * HTTP status.
 */
private fun handleReceivedError(
    webViewStateProvider: () -> HomePageWebViewState,
    webView: WebView,
    request: WebResourceRequest,
    error: WebResourceError,
) {
    if (request.isForMainFrame) {
        webViewStateProvider().pageLoadError = PageBuildError.WebResource(
            error.errorCode,
            error.description.toString(),
        )
        webView.loadUrl("about:blank")
    }
}

/**
 * Loading is marked finished only when the URL equals the start URL exactly, yet the refresh
 * spinner stops for any finished page.
 */
private fun handlePageFinished(
    startUrlProvider: () -> String,
    webViewStateProvider: () -> HomePageWebViewState,
    swipeRefreshLayout: SwipeRefreshLayout,
    url: String,
) {
    if (url == startUrlProvider()) {
        webViewStateProvider().loadingState = PageBuildState.Finished
    }
    swipeRefreshLayout.isRefreshing = false
}

/**
 * A start of the start URL resets progress to zero. The loaded flag becomes true only for
 * about:blank (any case), which is what reveals the error overlay.
 */
private fun handlePageStarted(
    webViewStateProvider: () -> HomePageWebViewState,
    startUrlProvider: () -> String,
    url: String,
) {
    val state = webViewStateProvider()
    if (url == startUrlProvider()) {
        state.loadingState = PageBuildState.Loading(0f)
    }
    // The blank page is loaded in place of a page that failed to load
    state.loaded = url.startsWith("about:blank", ignoreCase = true)
}

/**
 * Every navigation request is handed to the caller as a string. The method returns true, which
 * under the WebViewClient convention means the WebView does not load the URL itself.
 */
private fun handleUrlLoading(
    onRedirectedToUrlProvider: () -> (String) -> Unit,
    request: WebResourceRequest,
): Boolean {
    val callback = onRedirectedToUrlProvider()
    callback.invoke(request.url.toString())
    return true
}
