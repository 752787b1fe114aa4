/*
 * Forwards the lifecycle owner's resume and pause to the WebView, so the WebView is paused
 * whenever the owner leaves the resumed state.
 */
package com.dravono.apps.core.ui.web.web

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner

class WebViewResumeObserver(private val webView: WebView) : WebViewLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        webView.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        webView.onResume()
    }
}
