package com.dravono.apps.feature.items.list

import com.dravono.apps.core.data.model.ContentContext

/** What a products list shows: the products of a view (in a category of it) in an event or community. */
data class DisplayRuleProvider(
    val viewId: String,
    val categoryId: String?,
    val contentContext: ContentContext,
)
