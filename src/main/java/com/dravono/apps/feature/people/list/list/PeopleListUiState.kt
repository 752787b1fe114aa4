package com.dravono.apps.feature.people.list.list

import app.advert.BannerAdvertSection
import basestate.ViewState
import people.list.adapter.PeopleListItem

/** The people directory's screen: its rows, whether more pages follow, the banner, the user's visibility and a message to show once. */
data class PeopleListUiState(
    override val items: List<PeopleListItem> = emptyList(),
    val hasMore: Boolean = true,
    val bannerAdvert: BannerAdvertSection? = null,
    val isMyVisibilityOn: Boolean = false,
    val message: String? = null,
    override val errorMessage: String? = null,
    override val isRefreshing: Boolean = false,
) : ViewState<PeopleListItem>
