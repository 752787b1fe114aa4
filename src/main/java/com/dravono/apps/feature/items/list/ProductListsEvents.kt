package com.dravono.apps.feature.items.list

/** What the products list's view model asks its screen to do once. */
sealed class ProductListsEvents {
    /** A bookmark could not be toggled; the rows keep their bookmarks. */
    data class ShowError(val message: String) : ProductListsEvents()
}
