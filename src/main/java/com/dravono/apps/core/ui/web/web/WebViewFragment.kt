/*
 * Shows a web page in a WebView and sets it up from fragment arguments that the companion factory
 * builds: URL, title, progress and toolbar visibility, screen context, cache mode and lifecycle
 * range. Each argument is read lazily on first use. onCreateView inflates views through an
 * overridable hook, and onViewCreated configures the WebView and then either restores saved state
 * or loads the URL. Navigations pass through an ordered chain of handlers in UrlWebViewClient.
 * File-chooser and permission requests from the page wait in fields until their activity-result
 * launchers return. An attached activity that implements WebViewCallbacks gets progress updates
 * and close, finish, dismiss and exit requests, and it can claim or rewrite URLs.
 */
package com.dravono.apps.core.ui.web.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.web.WebViewLoadingCacheMode as CacheMode
import app.presentation.MenuIds
import app.presentation.StringIds
import app.presentation.StyleIds
import app.presentation.ViewIds
import app.theme.AppColoring
import com.dravono.apps.core.common.AppNavigator
import com.dravono.apps.core.common.ErrorLogger
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.common.toUri
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.showMessage
import com.dravono.apps.core.ui.utils.showToast
import app.context.ContextGuard
import deeplink.SupportedLinksMatcher
import appstate.AppStateManager
import databinding.FragmentWebViewBinding
import filechooser.FileChooserContract
import filechooser.FileChooserRequest
import androidx.core.os.BundleCompat
import webtoken.WebTokenCookieManager
import java.net.URISyntaxException
import javax.inject.Inject

/**
 * Declared open so subclasses can supply their own layout through createBinding and claim URLs
 * through shouldInterceptUrl, while onCreateView stays final.
 */
open class WebViewFragment : BaseWebFragment() {


    /**
     * The delegate is given a callback that destroys the WebView of the binding it is handed, so
     * the WebView is torn down together with the view binding.
     */
    private var binding: WebViewBinding by viewBinding {
        destroyWebView(it)
    }

    /**
     * Every argument is read on first access and then cached, so a change to the arguments after
     * that first read has no effect; the readers that call requireArguments throw if no bundle was
     * set.
     */
    private val lazyTitle: Lazy<String?> = lazy(::readTitleArgument)
    private val lazyDisplayProgress: Lazy<Boolean> = lazy(::readProgressArgument)
    private val lazyDisplayToolbar: Lazy<Boolean> = lazy(::readToolbarArgument)
    private val lazyWebViewContext: Lazy<WebViewContext?> = lazy(::readWebViewContextArgument)
    private val lazyLifecycleMode: Lazy<WebViewLifecycleRange> = lazy(::readLifecycleModeArgument)
    private val lazyCacheMode: Lazy<CacheMode?> = lazy(::readCacheModeArgument)

    private fun readTitleArgument(): String? = arguments?.getString(KEY_TITLE)

    /**
     * The true default applies only when there is no arguments bundle at all; with a bundle that
     * lacks the key, getBoolean returns false.
     */
    private fun readProgressArgument(): Boolean = arguments?.getBoolean(KEY_PROGRESS) ?: true

    private fun readToolbarArgument(): Boolean = arguments?.getBoolean(KEY_DISPLAY_TOOLBAR) ?: true

    private fun readWebViewContextArgument(): WebViewContext? =
        BundleCompat.getParcelable(requireArguments(), KEY_WEBVIEWCONTEXT, WebViewContext::class.java)

    private fun readCacheModeArgument(): CacheMode? =
        BundleCompat.getSerializable(requireArguments(), KEY_CACHE_MODE, CacheMode::class.java)

    /**
     * The key is passed to requireResult together with a lookup lambda that reads the enum from
     * this bundle, so there is no local fallback value here.
     */
    private fun readLifecycleModeArgument(): WebViewLifecycleRange =
        requireArguments().requireResult(KEY_LIFECYCLE_MODE) { key ->
            BundleCompat.getSerializable(this, key, WebViewLifecycleRange::class.java)
        }

    /**
     * Both launchers are field initializers because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onPermissionsResult(results)
        }

    private val fileChooserLauncher =
        registerForActivityResult(FileChooserContract()) { uris ->
            onFileChooserResult(uris)
        }

    /**
     * Holds the page's request from the moment the system dialog is launched until the results
     * arrive; a later request replaces it.
     */
    private var pendingPermissionRequest: PermissionRequest? = null
    /**
     * The WebView expects one answer per chooser, so this is answered and cleared in
     * onFileChooserResult, or answered with null when a new chooser replaces it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @Inject
    lateinit var webTokenCookieManager: WebTokenCookieManager

    @Inject
    lateinit var linkValidator: SupportedLinksMatcher

    @Inject
    lateinit var appStateManager: AppStateManager

    /**
     * Set in onAttach when the activity implements WebViewCallbacks and cleared in onDetach, so
     * every callback site uses a safe call and does nothing when there is no host.
     */
    var listener: WebViewCallbacks? = null
        private set

    /**
     * Translates WebView resource identifiers to Android permissions and back, using
     * PERMISSION_RESOURCE_MAP.
     */
    private val permissionMapper = WebViewPermissionResolver(PERMISSION_RESOURCE_MAP)

    /**
     * The default implementation inflates FragmentWebViewBinding and copies its four views into
     * WebViewBinding, so an override can use another layout as long as it supplies views for the
     * same roles.
     */
    open fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebViewBinding {
        val localBinding = FragmentWebViewBinding.inflate(inflater, container, false)
        return WebViewBinding(
            rootView = localBinding.root,
            webView = localBinding.webView,
            swipeRefresh = localBinding.swipeRefresh,
            progressBar = localBinding.progressBar
        )
    }

    /**
     * Runs first in the navigation chain; returning true claims the URL and stops the WebView from
     * loading it.
     */
    open fun shouldInterceptUrl(url: String): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Opts into the options menu so the share action is inflated and onPrepareOptionsMenu can
        // toggle it.
        setHasOptionsMenu(true)
        listener = (activity as? WebViewCallbacks)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.BROWSERS_ACTIONS, menu)
    }

    /**
     * An InflateException here is taken to mean the WebView cannot be created; the method then
     * returns null, and the framework skips onViewCreated, so no WebView setup or loading happens.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        try {
            val holder = createBinding(inflater, container)
            binding = holder
            holder.root
        } catch (e: InflateException) {
            onWebViewUnavailable(e)
            null
        }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.BROWSERS_SHARE) {
            shareCurrentUrl()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The share item follows the toolbar flag, so it is hidden whenever the caller asked for
        // no toolbar.
        menu.findItem(ViewIds.BROWSERS_SHARE).isVisible = lazyDisplayToolbar.value
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWebViewState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A fixed title set here takes precedence; without one, onProgressChanged keeps updating
        // the title from the page.
        lazyTitle.value?.let {
            activity?.title = it
        }
        lazyWebViewContext.value?.let {
            showScreenContext(it)
        }
        setupWebView()

        // Load WebView content
        savedInstanceState?.getBundle(KEY_WEBVIEW_STATE)?.let {
            // Restoring saved state takes the place of loading the URL argument, so a recreated
            // fragment returns to the page history instead of the first URL; with neither a saved
            // state nor a URL, nothing is loaded.
            binding.webView.restoreState(it)
        } ?: run {
            arguments?.getString(KEY_URL)?.let { url ->
                loadRequestUrl(url.ensureHttps())
            }
        }
        // The refresh spinner is cleared right away, and the progress bar reports the reload
        // instead.
        binding.swipeRefresh.setOnRefreshListener {
            binding.webView.reload()
            binding.swipeRefresh.isRefreshing = false
        }

        val toolbar: Toolbar? = getToolbar()
        toolbar?.popupTheme = StyleIds.POPUPTHEME_OVERLAY

        // Tied to the view lifecycle, so the observer follows this view and not the longer-lived
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(createLifecycleObserver(binding.webView))
    }

    private fun destroyWebView(binding: WebViewBinding) {
        val webView = binding.webView
        webView.destroy()
    }

    /**
     * The when covers both enum values: FromResumeToPause ties the WebView to resume and pause,
     * and FromStartToStop ties it to start and stop.
     */
    private fun createLifecycleObserver(webView: WebView): WebViewLifecycleObserver = when (lazyLifecycleMode.value) {
        WebViewLifecycleRange.FromResumeToPause -> WebViewResumeObserver(webView)
        WebViewLifecycleRange.FromStartToStop -> WebViewStartStopObserver(webView)
    }

    /**
     * An empty selection becomes null, which the WebView treats as a cancelled chooser; the field
     * is cleared so the callback is not answered twice.
     */
    private fun onFileChooserResult(uris: List<Uri>) {
        val result = if (uris.isNotEmpty()) uris.toTypedArray() else null
        filePathCallback?.onReceiveValue(result)
        filePathCallback = null
    }

    /**
     * Worked cases: WITH_CACHE_OR_NETWORK gives LOAD_DEFAULT when online and
     * LOAD_CACHE_ELSE_NETWORK when offline, and WITH_NETWORK_ONLY or no argument gives
     * LOAD_DEFAULT. The result is computed once in setupWebView, so a later connectivity change
     * does not alter it.
     */
    private fun resolveCacheMode(): Int {
        val cacheMode = when (lazyCacheMode.value) {
            CacheMode.WITH_CACHE_OR_NETWORK -> {
                if (appStateManager.isOnline()) {
                    WebSettings.LOAD_DEFAULT
                } else {
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
            }

            CacheMode.WITH_NETWORK_ONLY, null -> WebSettings.LOAD_DEFAULT
        }
        return cacheMode
    }

    private fun toScreenContext(webViewContext: WebViewContext): ScreenContext =
        when (webViewContext) {
            is WebViewContext.Event -> ScreenContext.Event(webViewContext.eventId)
            is WebViewContext.Community -> ScreenContext.Community(webViewContext.communityId)
        }

    /**
     * Fifth step of the navigation chain: a URL that ExternalUrlChecker reports as external is
     * handed to another app, and the WebView does not load it.
     */
    private fun handleExternalLink(url: String): Boolean {
        if (ExternalUrlChecker.isExternal(url)) {
            openInBrowser(url)
            return true
        }
        return false
    }

    /**
     * A matching universal link is launched with NEW_TASK and CLEAR_TASK, replacing the current
     * task. If the navigator builds no intent, this returns false and the chain goes on.
     */
    private fun openExternalLink(url: String): Boolean {
        if (linkValidator.matchesUniversalLink(url)) {
            val context = requireContext()
            val intent = coreUINavigator.createUniversalLinkIntent(context, url) ?: return false
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return true
        }
        return false
    }

    /**
     * Comparing with true makes a missing listener count as not handled.
     */
    private fun hostHandlesUrl(url: String): Boolean = listener?.shouldOverrideUrl(url) == true

    /**
     * Returns false when the host gives no rewrite or returns the same URL, which lets the WebView
     * load the original itself.
     */
    private fun loadInterceptedUrl(url: String): Boolean {
        val interceptedUrl = listener?.rewriteUrl(url)
        if (interceptedUrl != null && interceptedUrl != url) {
            binding.webView.loadUrl(interceptedUrl)
            return true
        }
        return false
    }

    private fun handleIntentUrl(url: String): Boolean {
        // A malformed intent URI makes this return false rather than throw, so the chain falls
        // through to the remaining handlers.
        if (url.startsWith("intent://")) {
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            } ?: return false
            // Adding BROWSABLE and clearing the component and selector keep the page from naming a
            // specific component; resolution then goes through intent filters only.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // Masks out the four URI-grant flags and keeps all other flags; for example, a parsed
            // intent with NEW_TASK and GRANT_READ_URI_PERMISSION keeps only NEW_TASK.
            intent.flags = intent.flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
            return handleIntent(intent)
        }
        return false
    }

    private fun handleIntent(intent: Intent): Boolean {
        // Let another app handle the intent, else load its fallback URL
        if (AppNavigator.openIntent(fragment = this, intent = intent)) {
            return true
        }
        val fallback = intent.getStringExtra("browser_fallback_url")
        if (fallback != null) {
            val scheme = Uri.parse(fallback).scheme
            if (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) {
                binding.webView.loadUrl(fallback.ensureHttps())
            }
            return true
        }
        return false
    }

    /**
     * Gives the WebView only those resources whose Android permissions were granted; results that
     * arrive with no pending request are ignored.
     */
    private fun onPermissionsResult(permissionToGrantedMap: Map<String, Boolean>) {
        val request = pendingPermissionRequest ?: return
        val permitted = permissionMapper.filterGrantedResources(
            webViewResources = request.resources,
            permissionToGrantedMap = permissionToGrantedMap
        )
        request.grant(permitted)
        pendingPermissionRequest = null
    }

    /**
     * Must run before any page load, because onViewCreated restores or loads content only after
     * this returns.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        ContextGuard.requireContext(requireContext())
        val webView = binding.webView
        val settings = webView.settings

        // Basic settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Pages are never allowed to load HTTP subresources over HTTPS, and file access is turned
        // off even though JavaScript and DOM storage are on.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.domStorageEnabled = true // Enable DOM storage for LocalStorage support
        settings.builtInZoomControls = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.allowFileAccess = false

        // Support for popups and new windows
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadWithOverviewMode = true
        settings.cacheMode = resolveCacheMode()

        // Allow third-party cookies
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are enabled for this WebView instance only, through the process-wide
        // CookieManager.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        // Called before the first load in onViewCreated.
        webTokenCookieManager.refreshToken()

        webView.webChromeClient = object : WebChromeClient() {

            // Handle file input (<input type="file">, etc.)
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                startFileChooser(filePathCallback, fileChooserParams)
                // Returning true tells the WebView that the fragment will answer the callback,
                // which it does through onFileChooserResult.
                return true
            }

            // Handle camera/microphone permissions
            override fun onPermissionRequest(request: PermissionRequest) {
                requestWebPermissions(request)
            }

            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)
                listener?.onProgressChanged(newProgress)
                with(binding.progressBar) {
                    progress = newProgress
                    // For example, 40 with progress display on shows the bar, while 100, or any
                    // value with display off, hides it.
                    isVisible = newProgress < 100 && lazyDisplayProgress.value
                }

                if (lazyTitle.value == null) {
                    // No fixed title: show the page's title
                    activity?.title = view.title
                }
            }
        }
        // Navigation decisions and certificate errors go to the inner client's handler chain.
        webView.webViewClient = UrlWebViewClient()

        // Handle downloads
        webView.setDownloadListener { url, _, _, _, _ ->
            val request = buildDownloadRequest(url)
            if (request != null) {
                val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
                context?.let {
                    it.showToast(StringIds.DOWNLOAD_FILE_CHOOSER_SUCCESS_TOAST, Toast.LENGTH_LONG)
                }
                listener?.onDismissRequested()
            } else {
                context?.let {
                    it.showToast(StringIds.DOWNLOADS_ERROR, Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * DownloadManager.Request rejects URIs that are not HTTP or HTTPS with
     * IllegalArgumentException; that case is logged and reported as null so the listener shows the
     * error toast.
     */
    private fun buildDownloadRequest(url: String): DownloadManager.Request? {
        return try {
            val request = DownloadManager.Request(url.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request
        } catch (e: IllegalArgumentException) {
            ErrorLogger.logError(e)
            null
        }
    }

    /**
     * The previous callback is answered with null before being replaced, so a page never waits
     * forever on an abandoned chooser.
     */
    private fun startFileChooser(
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ) {
        // Cancel any currently running file chooser
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback

        // Multiple selection is allowed only for MODE_OPEN_MULTIPLE; the accept types go through
        // unchanged as MIME filters.
        val allowMultiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
        val mimeTypes = fileChooserParams.acceptTypes.toList()

        fileChooserLauncher.launch(FileChooserRequest(mimeTypes, allowMultiple))
    }

    /**
     * The request is stored before launching so that onPermissionsResult can grant against it when
     * the system dialog returns.
     */
    private fun requestWebPermissions(request: PermissionRequest) {
        pendingPermissionRequest = request
        val androidPermissions = permissionMapper.getPermissionsFor(request.resources)
        permissionLauncher.launch(androidPermissions)
    }

    companion object {

        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        private const val KEY_PROGRESS = "display_progress"
        private const val KEY_DISPLAY_TOOLBAR = "display_toolbar"
        private const val KEY_LIFECYCLE_MODE = "lifecycle_mode"

        private const val KEY_WEBVIEWCONTEXT = "webviewcontext"

        /**
         * Used only in the saved-instance-state bundle, never in the arguments.
         */
        private const val KEY_WEBVIEW_STATE = "webViewState"

        private const val KEY_CACHE_MODE = "KEY_WEB_VIEW_CACHE_MODE"

        /**
         * Video capture needs CAMERA; audio capture needs both RECORD_AUDIO and
         * MODIFY_AUDIO_SETTINGS. Resources missing from this map have no Android permission to
         * request.
         */
        private val PERMISSION_RESOURCE_MAP = buildMap {
            put(PermissionRequest.RESOURCE_VIDEO_CAPTURE, listOf(Manifest.permission.CAMERA))
            put(
                PermissionRequest.RESOURCE_AUDIO_CAPTURE,
                listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
            )
        }

        /**
         * Null title, URL, context and cache mode are stored as null entries, and the readers then
         * treat them as absent.
         */
        fun buildArguments(
            title: String?,
            url: String?,
            displayProgress: Boolean,
            displayToolbar: Boolean,
            webViewContext: WebViewContext?,
            webViewLoadingCacheMode: CacheMode?,
            lifecycleMode: WebViewLifecycleRange
        ): Bundle {
            return Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
                putBoolean(KEY_PROGRESS, displayProgress)
                putBoolean(KEY_DISPLAY_TOOLBAR, displayToolbar)
                putSerializable(KEY_LIFECYCLE_MODE, lifecycleMode)
                putParcelable(KEY_WEBVIEWCONTEXT, webViewContext)
                putSerializable(KEY_CACHE_MODE, webViewLoadingCacheMode)
            }
        }

        /**
         * isEmbedded fills the progress slot, so newInstance(isEmbedded = false) produces a
         * fragment whose progress bar never shows.
         */
        fun newInstance(
            title: String? = null,
            url: String? = null,
            isEmbedded: Boolean = true,
            displayToolbar: Boolean = true,
            webViewContext: WebViewContext? = null,
            loadingCacheMode: CacheMode? = null,
            lifecycleMode: WebViewLifecycleRange = WebViewLifecycleRange.FromResumeToPause,
        ): WebViewFragment = WebViewFragment().apply {
            arguments = buildArguments(
                title,
                url,
                // A hosting web activity draws its own progress bar
                isEmbedded,
                displayToolbar,
                webViewContext,
                loadingCacheMode,
                lifecycleMode
            )
        }
    }

    /**
     * Logs the inflation failure, opens the URL argument in a browser when there is one, and then
     * asks the host to close.
     */
    private fun onWebViewUnavailable(throwable: Throwable) {
        val url = arguments?.getString(KEY_URL)?.ensureHttps()

        val message = "WebView unavailable, play services available: ${context?.isGooglePlayServicesAvailable()}"
        ErrorLogger.logError(IllegalStateException(message, throwable))

        url?.let { u -> openInBrowser(u) }
        listener?.onCloseRequested()
    }

    /**
     * The generated subtitle arrives through the callback and is forwarded to the toolbar host.
     */
    private fun showScreenContext(webViewContext: WebViewContext) {
        ScreenContextSubtitleGenerator
            .setFragmentContextSubtitle(this, toScreenContext(webViewContext)) {
                setContextSubtitle(it)
            }
    }

    /**
     * Has no effect when the activity is not a ToolbarHost.
     */
    private fun setContextSubtitle(contextSubtitle: CharSequence) {
        (activity as? ToolbarHost)?.setSubtitle(contextSubtitle)
    }

    /**
     * The initial URL gets the same external check as in-page navigation, but an external URL also
     * ends the screen through onFinishRequested.
     */
    private fun loadRequestUrl(url: String) {
        if (ExternalUrlChecker.isExternal(url)) {
            openInBrowser(url)
            listener?.onFinishRequested()
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private inner class UrlWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            // Handlers run in order and short-circuit, so the first to return true owns the URL;
            // if all return false, the WebView loads it.
            return shouldInterceptUrl(url) ||
                openExternalLink(url) ||
                hostHandlesUrl(url) ||
                handleIntentUrl(url) ||
                handleExternalLink(url) ||
                loadInterceptedUrl(url)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The handler waits for the dialog's choice; nothing loads until proceed or cancel is
            // called.
            showSslErrorDialog(handler)
        }
    }

    /**
     * Cancelling the dialog, for example with back, does the same as the negative button: the load
     * is cancelled and the host is asked to exit.
     */
    private fun showSslErrorDialog(handler: SslErrorHandler) {
        StyledAlertDialog(
            context = requireContext(),
            appColoring = coloring
        )
            .setTitle(StringIds.SSL_ERROR_TITLE)
            .setMessage(StringIds.SSL_ERROR_MESSAGE)
            .setPositiveButton(StringIds.SSL_ERROR_CONFIRM) { _, _ ->
                // The user accepts the unsecured certificate
                handler.proceed()
            }
            .setNegativeButton(StringIds.CANCEL) { _, _ ->
                // The user rejects the unsecured certificate
                handler.cancel()
                listener?.onExitRequested()
            }
            .setOnCancelListener {
                handler.cancel()
                listener?.onExitRequested()
            }
            .show()
    }

    private fun saveWebViewState(outState: Bundle) {
        // The view can be gone while fragment state is saved, for example on the back stack, and
        // then there is no WebView state to store.
        if (view != null) {
            val webViewState = Bundle()
            val webView = binding.webView
            webView.saveState(webViewState)
            outState.putBundle(KEY_WEBVIEW_STATE, webViewState)
        }
    }

    private fun shareCurrentUrl() {
        // A WebView with no current URL shares nothing.
        val url = binding.webView.url ?: return
        val shareIntent = Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
            getString(StringIds.SHARE_CHOOSER_TITLE)
        )
        AppNavigator.openIntent(fragment = this, intent = shareIntent)
    }

    private fun openInBrowser(url: String) {
        // When no app accepts the URL, a message is shown instead.
        if (!AppNavigator.openUrl(this, url)) {
            context?.let {
                it.showMessage(
                    StringIds.WEB_BROWSERS_ERROR
                )
            }
        }
    }

    /**
     * Both back-navigation methods read the binding, so they need the view to exist.
     */
    fun canGoBack(): Boolean = binding.webView.canGoBack()

    fun goBackInWebView() {
        binding.webView.goBack()
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Tints the progress bar with the secondary colour of the applied colouring.
        binding.progressBar.progressTintList = ColorStateList.valueOf(coloring.secondaryColor)
    }
}
