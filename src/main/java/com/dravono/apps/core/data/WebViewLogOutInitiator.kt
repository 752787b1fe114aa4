/*
 * Loads a URL in a hidden, throwaway WebView on the main thread, waits for the page to finish or
 * five seconds to pass, and destroys the view either way.
 */
package com.dravono.apps.core.data

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

class WebViewLogOutInitiator(
    private val applicationContext: Context,
    val mainDispatcher: CoroutineDispatcher
) {
    suspend fun createWebViewAndLoadOnMainThreadWithTimeout(url: String) {
        // On timeout withTimeoutOrNull returns null instead of throwing, which cancels the inner
        // coroutine and triggers the cleanup registered below.
        withTimeoutOrNull(5.seconds) {
            withContext(mainDispatcher) {
                createWebViewAndLoad(url)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private suspend fun createWebViewAndLoad(url: String) = suspendCancellableCoroutine<Unit> {
        // Guards against destroying twice, since both page completion and cancellation may try to
        // tear down the view.
        var destroyed = false

        val webView = WebView(applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.invokeOnCancellation {
                // Cancellation handlers may run off the main thread, so teardown is posted to the
                // main looper where WebView calls must happen.
                Handler(Looper.getMainLooper()).post {
                    if (!destroyed) {
                        onPause()
                        destroy()
                        destroyed = true
                    }
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, loadedUrl: String) {
                super.onPageFinished(view, loadedUrl)
                if (!destroyed) {
                    webView.onPause()
                    webView.destroy()
                    destroyed = true
                }
                it.resume(Unit)
            }
        }

        webView.loadUrl(url)
    }

    private companion object
}
