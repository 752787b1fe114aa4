/*
 * Hand-built ViewBinding exposing a WebView, its SwipeRefreshLayout and a ProgressBar, with
 * getRoot returning the given root view.
 */
package com.dravono.apps.core.ui.web.web

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

class WebViewBinding(
    private val rootView: View,
    val webView: WebView,
    val swipeRefresh: SwipeRefreshLayout,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
