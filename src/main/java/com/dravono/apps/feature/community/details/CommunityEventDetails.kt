/*
 * Describes each navigation request the community details screen can make, as a sealed hierarchy
 * whose variants all carry the community id. The five Open variants name a screen with its view id
 * and color, plus extras such as a label, tabs, live mode or a category. ExternalLinkDetails
 * splits links into ones shown in an in-app web view and ones handed to another app.
 */
package com.dravono.apps.feature.community.details

import app.web.WebViewLoadingCacheMode
import app.community.CommunityTab

sealed class CommunityEventDetails {
    abstract val communityId: String

    data class OpenMyCommunityScreen(
        val viewId: String,
        override val communityId: String,
        val viewName: String,
        val tabs: List<CommunityTab>,
        val color: Int,
    ) : CommunityEventDetails()

    data class OpenBravanoScreen(
        val viewId: String,
        val label: String,
        val color: Int,
        override val communityId: String
    ) : CommunityEventDetails()

    data class OpenPeopleListScreen(
        val viewId: String,
        val label: String,
        val color: Int,
        override val communityId: String
    ) : CommunityEventDetails()

    data class OpenSessionListScreen(
        val viewId: String,
        val label: String,
        val color: Int,
        val isLiveMode: Boolean,
        override val communityId: String
    ) : CommunityEventDetails()

    data class OpenProductsScreen(
        val viewId: String,
        override val communityId: String,
        val categoryId: String?,
        val label: String,
        val color: Int
    ) : CommunityEventDetails()

    /**
     * This is a nested sealed class, so CommunityDetailsNavigator can send both link kinds through
     * one branch and then match them exhaustively in openLink.
     */
    sealed class ExternalLinkDetails : CommunityEventDetails() {

        data class WithWebView(
            val label: String,
            val url: String,
            val displayToolbar: Boolean,
            val webViewLoadingCacheMode: WebViewLoadingCacheMode,
            override val communityId: String,
        ) : ExternalLinkDetails()

        data class WithExternalApp(val url: String, override val communityId: String) :
            ExternalLinkDetails()
    }

}
