/*
 * Composes the cached WebView with a progress indicator and a fading error overlay, all driven by
 * one remembered HomePageWebViewState. Effects keyed on the start URL and the refresh flag act on
 * the WebView that the inner component published in that state.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment

/**
 * @param [webviewCacheKey] key used to cache WebView instance
 * @param [onRedirectedToUrl] will be called when the webview attempts to navigate to another URL
 */
@Composable
fun HomePageWebViewComponent(
    startUrl: String,
    webviewCacheKey: String,
    forceRefresh: Boolean,
    onRedirectedToUrl: (String) -> Unit,
    onForceRefreshStarted: () -> Unit,
) {
    // Remembered so it survives recomposition; the inner component's clients write into this same
    // object.
    val state = remember { HomePageWebViewState() }
    val startUrlState = rememberUpdatedState(startUrl)
    val onForceRefreshStartedState = rememberUpdatedState(onForceRefreshStarted)
    Box(
        contentAlignment = Alignment.Center,
    ) {
        CachableWebViewInternalComponent(
            startUrl = startUrl,
            webviewCacheKey = webviewCacheKey,
            state = state,
            onRedirectedToUrl = onRedirectedToUrl,
        )
        // Runs when the start URL changes; if the inner component has not yet published a WebView,
        // nothing happens.
        LaunchedEffect(startUrl) {
            state.webView?.let { webView ->
                val originalUrl = webView.originalUrl
                // A cached view whose original URL is already the start URL is not reloaded.
                if (originalUrl == startUrl && !state.isNotInitial()) {
                    // The cached webview already shows this page
                    state.loadingState = PageBuildState.Finished
                } else {
                    webView.loadUrl(startUrl)
                }
            }
        }
        // Reload happens only on a true value, and the caller is told so it can reset the flag.
        LaunchedEffect(forceRefresh) {
            if (forceRefresh) {
                state.webView?.let { webView ->
                    webView.reload()
                    onForceRefreshStartedState.value()
                }
            }
        }
        PageLoadProgressIndicator(
            state.loadingState,
        )
        val error = state.pageLoadError
        // Shown only once an error exists and the blank replacement page has started.
        AnimatedVisibility(
            visible = state.loaded && error != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            if (error != null) {
                PageLoadErrorComponent(pageLoadError = error) {
                    // Retry reads the newest start URL from the updated state.
                    state.webView?.loadUrl(startUrlState.value)
                }
            }
        }
    }
}
