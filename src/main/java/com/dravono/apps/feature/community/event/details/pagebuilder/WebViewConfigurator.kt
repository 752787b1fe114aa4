/*
 * Applies the settings the home page WebView needs and refreshes the web token cookie each time a
 * WebView is configured.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import webtoken.WebTokenCookieManager
import app.context.ContextGuard

class WebViewConfigurator(
    private val applicationContext: Context,
    private val webTokenCookieManager: WebTokenCookieManager,
) {

    @SuppressLint("SetJavaScriptEnabled")
    fun configure(webView: WebView) {
        // Guards against calls off the UI thread, as WebView settings require it.
        ContextGuard.requireOnUiThread(applicationContext)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = false
        // Third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webTokenCookieManager.refreshToken()
    }
}
