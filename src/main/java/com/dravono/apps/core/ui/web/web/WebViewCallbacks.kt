/*
 * Events a web view host receives. By default, URL rewriting returns the URL unchanged and
 * overriding returns false.
 */
package com.dravono.apps.core.ui.web.web

interface WebViewCallbacks {
    fun rewriteUrl(url: String): String = url
    fun onProgressChanged(progress: Int)
    fun onCloseRequested()
    fun onExitRequested()
    fun onDismissRequested()
    fun shouldOverrideUrl(url: String): Boolean = false
    fun onFinishRequested()

}
