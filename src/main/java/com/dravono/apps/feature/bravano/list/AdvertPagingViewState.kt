/*
 * Holds a paged list's state: its rows, an optional banner advert, a refresh flag and an error
 * message.
 */
package com.dravono.apps.feature.bravano.list

import app.advert.BannerAdvertSection
import basestate.ViewState

internal data class AdvertPagingViewState<T : Any>(
    override val items: List<T> = emptyList(),
    val ad: BannerAdvertSection?,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null
) : ViewState<T>
