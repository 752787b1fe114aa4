package com.dravono.apps.feature.community.details

/**
 * What the deep-link screen's view model starts from: the link's arguments.
 */
data class CommunityDeepLinkInitData(val args: CommunityDeepLinkFragmentArgs)
