/*
 * Hosts one WebViewFragment under a toolbar and progress bar, and answers its WebViewCallbacks. On
 * a fresh start, onCreate builds the fragment from the intent extras and the subclass's getUrl(),
 * then commits it into the fragment container. After recreation it picks up the fragment the
 * fragment manager restored. Back presses walk the WebView's history before leaving the activity.
 * Close, exit, dismiss and finish requests all finish the activity, and so does the up button.
 */
package com.dravono.apps.core.ui.web.web

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.bundle.getParcelableCompat
import app.bundle.getSerializableCompat
import app.presentation.ViewIds
import app.theme.AppColoring
import app.web.WebViewLoadingCacheMode
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.MvvmActivity
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.databinding.ActivityWebViewBinding
import com.dravono.apps.core.ui.utils.setToolbarSubtitle

abstract class BaseWebActivity<S: ErrorState, VM: BaseViewModel<S>> : MvvmActivity<S, VM>(), WebViewCallbacks, ToolbarHost {

    companion object {
        /**
         * Key names here must match the ones createWebViewFragment reads. Subclasses add the url,
         * context and cache mode keys on top of this bundle.
         */
        fun createArgs(title: String?, displayToolbar: Boolean): Bundle =
            Bundle().apply {
                putString("title", title)
                putBoolean("display_toolbar", displayToolbar)
            }
    }

    /**
     * Set in onCreate on both paths, and onBackPressed requires it to be non-null.
     */
    private var webViewFragment: WebViewFragment? = null

    abstract fun getUrl(): String

    private val binding by ViewBindingDelegate(this, ActivityWebViewBinding::inflate)

    override fun getToolbar(): Toolbar {
        return binding.toolbarLayout.toolbarView
    }

    override fun onProgressChanged(progress: Int) {
        // Example: progress 40 shows the bar at 40, and progress 100 hides it, so the bar is
        // visible only while a page loads.
        binding.progressBar.visibility = (if (progress < 100) View.VISIBLE else View.GONE)
        binding.progressBar.progress = progress
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.progressBar.progressTintList = ColorStateList.valueOf(coloring.secondaryColor)
    }

    // Without extras the fragment is created with its defaults.
    private fun createWebViewFragment() =
        with(intent.extras) {
            if (this == null) {
                WebViewFragment.newInstance(isEmbedded = false)
            } else {
                // A missing display_toolbar key defaults to true.
                WebViewFragment.newInstance(
                    title = this.getString("title"),
                    url = this@BaseWebActivity.getUrl(),
                    isEmbedded = false,
                    displayToolbar = this.getBoolean("display_toolbar", true),
                    webViewContext = this.getParcelableCompat("webviewcontext", WebViewContext::class.java),
                    loadingCacheMode = this.getSerializableCompat("KEY_WEB_VIEW_CACHE_MODE", WebViewLoadingCacheMode::class.java)
                )
            }
        }

    override fun onExitRequested() {
        finish()
    }

    override fun onDismissRequested() {
        finish()
    }

    override fun onLoggedOut(isSessionRevoked: Boolean) = Unit

    override fun onBackPressed() {
        // History is checked first, so back leaves the activity only once the WebView has no
        // earlier page.
        val fragment = requireNotNull(webViewFragment)
        if (fragment.canGoBack()) {
            fragment.goBackInWebView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The reference is stored before the commit, which runs asynchronously, so it is set even
     * before the fragment is attached.
     */
    private fun addWebViewFragment() =
        createWebViewFragment().also { webViewFragment = it }.also { webViewFragment ->
            supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, webViewFragment).commit()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installing the toolbar as the action bar makes the up arrow enabled next appear, and its
        // clicks arrive as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Adding the fragment again after recreation would replace the one the fragment manager
        // restored. The cast requires the container to hold a WebViewFragment.
        if (savedInstanceState == null) {
            addWebViewFragment()
        } else {
            webViewFragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as WebViewFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun setSubtitle(subTitle: CharSequence) {
        getToolbar().setToolbarSubtitle(subTitle, getToolbarTitleColor())
    }

    override fun setToolbarTitle(title: String) {
        getToolbar().title = title
    }


    override fun onFinishRequested() {
        finish()
    }
}
