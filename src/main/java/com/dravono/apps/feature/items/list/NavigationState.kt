package com.dravono.apps.feature.items.list

/** What the recommendations list shows: the recommended products of a view (in a category) for an event (id). */
data class NavigationState(
    val viewId: String,
    val categoryId: String?,
    val id: String,
)
