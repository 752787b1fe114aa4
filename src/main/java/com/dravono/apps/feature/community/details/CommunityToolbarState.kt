/*
 * Holds the toolbar's optional subtitle and whether the up button shows.
 */
package com.dravono.apps.feature.community.details

internal data class CommunityToolbarState(val subtitle: String?, val showUpButton: Boolean)
