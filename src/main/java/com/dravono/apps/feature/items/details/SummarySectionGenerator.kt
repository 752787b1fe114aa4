package com.dravono.apps.feature.items.details

import items.details.adapter.SummaryItem
import profiles.ProfileSectionsData

/** The head of a product's page: its picture, name, category and bookmark. */
class SummarySectionGenerator {
    fun generate(data: ProfileSectionsData): SummaryItem {
        val product = data.product.summary
        return SummaryItem(
            title = product.name,
            categoryName = product.category,
            bookmarkState = product.context.bookmark,
            imageUrl = product.image,
            // The core API gives a product one picture.
            additionalImages = emptyList(),
            isShareButtonVisible = false,
        )
    }
}
