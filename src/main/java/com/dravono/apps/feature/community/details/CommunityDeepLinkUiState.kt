/*
 * Models the deep-link screen as Loading, as an Error carrying a message, or as a DeepLinkResult.
 * That result either sends the user back or opens a resolved target: an event details screen with
 * its redirection, or a view screen built from CommunityEventDetails.
 */
package com.dravono.apps.feature.community.details

import redirection.Redirection

sealed class CommunityDeepLinkUiState {
    data object Loading : CommunityDeepLinkUiState()

    sealed class DeepLinkResult : CommunityDeepLinkUiState() {
        data object DeepLinkNotResolvedOpenPreviousScreen : DeepLinkResult()

        sealed class DeepLinkResolved : DeepLinkResult() {
            data class OpenDetailsScreen(
                val communityId: String,
                val redirection: Redirection.Event
            ) : DeepLinkResolved()

            data class OpenViewScreen(
                val communityEventDetails: CommunityEventDetails
            ) : DeepLinkResolved() {
                val communityId: String = communityEventDetails.communityId
            }
        }
    }

    data class Error(val errorMessage: String) : CommunityDeepLinkUiState()
}
