package com.dravono.apps.core.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.presentation.IntentFactory
import com.dravono.apps.core.ui.base.UniversalLinkHandler
import deeplink.SupportedLinksMatcher

/**
 * Handles Url navigation.
 */
class UrlOpener(
    private val coreUINavigator: IntentFactory,
    private val linkValidator: SupportedLinksMatcher,
) {

    /**
     * Handy method to check if the url is handled internally (i.e. that the url is supported
     * by the linkValidator and the given handler is a [UniversalLinkHandler] that handles it).
     * @return true if the url was handled internally, false otherwise
     */
    private fun handlesUrlInternally(potentialHandler: Any, url: String): Boolean {
        // The link check comes first, so handleUniversalLink is only called for supported links. A
        // handler returning false leads to an activity being started.
        return linkValidator.isSupportedLink(url) && potentialHandler is UniversalLinkHandler &&
            potentialHandler.handleUniversalLink(url)
    }

    /**
     * intentDecorator runs on whichever intent is built, so callers can add flags or extras in
     * both branches.
     */
    private fun buildIntent(
        context: Context,
        url: String,
        params: LinkParams,
        handleAsUniversalLinkIfPossible: Boolean,
        intentDecorator: (Intent) -> Unit
    ): Intent? {
        // A supported link only becomes a universal link intent when the caller allows it;
        // otherwise it opens in the web view with the params.
        return if (handleAsUniversalLinkIfPossible && linkValidator.isSupportedLink(url)) {
            coreUINavigator.createUniversalLinkIntent(context, url)
        } else {
            coreUINavigator.createWebViewIntent(
                context = context,
                url = url,
                title = params.title,
                displayToolbar = params.displayToolbar,
                webViewLoadingCacheMode = params.webViewLoadingCacheMode,
                webViewContext = params.webViewContext
            )
        }?.apply(intentDecorator)
    }

    /**
     * This method allows you to open either:
     *  * a supported internal link if the [activity] is a relevant
     *    [com.dravono.apps.core.ui.base.UniversalLinkHandler]
     *  * or the given link through a started activity
     */
    fun openUrlInActivity(activity: Activity,
                          url: String,
                          params: LinkParams,
                          intentDecorator: (Intent) -> Unit = {}) {
        // If the activity declines the link, an intent is started with universal links allowed.
        if (!handlesUrlInternally(activity, url)) {
            startActivityForUrl(activity, url, params, handleAsUniversalLinkIfPossible = true, intentDecorator)
        }
    }

    /**
     * This method allows you to open either:
     *  * a supported internal link if the [context] is a [com.dravono.apps.core.ui.base.UniversalLinkHandler]
     *  * or the given link through the activity of the context
     * @return true if the url was opened (internally or via an activity),
     * false if the url was not handled internally and no activity was found for the context
     */
    fun openUrlFromContext(
        context: Context,
        url: String,
        params: LinkParams = LinkParams(),
        intentDecorator: (Intent) -> Unit = {}
    ): Boolean {
        val contextActivity = context.findActivity()
        // When the context declines, the activity found from it gets its own chance before an
        // intent is started. True is returned once an activity exists, whichever way it opened the
        // link.
        return if (handlesUrlInternally(context, url)) {
            true
        } else {
            if (contextActivity != null) {
                openUrlInActivity(contextActivity, url, params, intentDecorator)
                true
            } else {
                false
            }
        }
    }

    /**
     * This method allows you to open either:
     *  * a supported internal link if the [view] is a relevant [com.dravono.apps.core.ui.base.UniversalLinkHandler]
     *  * or the given link through the activity of the view's context
     * @return true if the link was opened successfully, false otherwise, e.g. not able to find an activity within the context.
     */
    fun openUrlFromView(view: View, url: String): Boolean {
        val contextActivity = view.context.findActivity()
        return if (handlesUrlInternally(view, url)) {
            true
        } else {
            if (contextActivity != null) {
                // Fixed params and no decorator; callers cannot pass their own.
                openUrlInActivity(contextActivity, url, LinkParams(null, true, null))
                true
            } else {
                false
            }
        }
    }

    /**
     * This method allows you to open either:
     *  * a supported internal link if the [fragment] is a relevant
     *    [com.dravono.apps.core.ui.base.UniversalLinkHandler]
     *  * or the given link through the activity of the fragment
     * @return true if the link was opened successfully, false otherwise, e.g. not able to find an activity
     * for the fragment.
     */
    fun openUrlFromFragment(fragment: Fragment,
                            url: String,
                            params: LinkParams = LinkParams(),
                            intentDecorator: (Intent) -> Unit = {}): Boolean {
        // fragment.activity is null while the fragment is not attached, which yields false.
        val fragmentActivity = fragment.activity
        return if (handlesUrlInternally(fragment, url)) {
            true
        } else {
            if (fragmentActivity != null) {
                openUrlInActivity(fragmentActivity, url, params, intentDecorator)
                true
            } else {
                false
            }
        }
    }

    /**
     * Starts an activity for the url: a universal link intent if [handleAsUniversalLinkIfPossible]
     * is set and the link is supported, a web view intent otherwise.
     */
    fun startActivityForUrl(
        activity: Activity,
        url: String,
        params: LinkParams,
        handleAsUniversalLinkIfPossible: Boolean,
        intentDecorator: (Intent) -> Unit = {}
    ) {
        activity.startActivity(
            buildIntent(
                activity,
                url,
                params,
                handleAsUniversalLinkIfPossible,
                intentDecorator
            ) ?: return
        )
    }

    companion object {
        /** Opens the url in the app that handles it outside this one (a browser). */
        fun open(context: Context, url: String) {
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        }
    }
}
