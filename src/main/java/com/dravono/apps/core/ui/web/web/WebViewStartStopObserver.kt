/*
 * Resumes the WebView when the lifecycle owner starts and pauses it when the owner stops, so it
 * stays active while the owner is visible but not resumed.
 */
package com.dravono.apps.core.ui.web.web

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner

class WebViewStartStopObserver(private val webView: WebView) : WebViewLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        webView.onResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        webView.onPause()
    }
}
