/*
 * Concrete web activity started through createIntent, which packs the URL, title, toolbar flag,
 * optional WebViewContext and optional cache mode into intent extras. The base class reads these
 * extras back to build the web fragment. It uses a plain SimpleViewModel and renders no state.
 */
package com.dravono.apps.core.ui.web.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.web.WebViewLoadingCacheMode
import com.dravono.apps.core.common.requireStringExtra
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel

class WebViewActivity: WebViewActivityBase<ErrorState, SimpleViewModel>() {

    companion object {
        fun createIntent(
            context: Context,
            url: String,
            title: String?,
            displayToolbar: Boolean = true,
            webViewLoadingCacheMode: WebViewLoadingCacheMode? = null,
            webViewContext: WebViewContext? = null
        ): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtras(
                    buildExtras(
                        url = url,
                        title = title,
                        displayToolbar = displayToolbar,
                        webViewLoadingCacheMode = webViewLoadingCacheMode,
                        webViewContext = webViewContext
                    )
                )
            }
        }

        /**
         * Extends the base createArgs bundle, so these key names must stay in step with the ones
         * BaseWebActivity.createWebViewFragment reads. A null context or cache mode is stored as a
         * null entry.
         */
        private fun buildExtras(
            url: String,
            title: String?,
            displayToolbar: Boolean,
            webViewLoadingCacheMode: WebViewLoadingCacheMode?,
            webViewContext: WebViewContext?
        ): Bundle {
            return createArgs(title = title, displayToolbar = displayToolbar).apply {
                putString("url", url)
                putParcelable("webviewcontext", webViewContext)
                putSerializable("KEY_WEB_VIEW_CACHE_MODE", webViewLoadingCacheMode)
            }
        }
    }

    override fun getUrl(): String {
        // Every intent built by createIntent carries this key.
        return intent.requireStringExtra("url")
    }

    override fun createViewModel(): SimpleViewModel {
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun onStateRendered(state: ErrorState) = Unit
}
