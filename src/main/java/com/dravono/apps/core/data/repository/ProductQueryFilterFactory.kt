/*
 * Builds GraphQL product query filters from an optional category and a list of selected
 * ProductFilter values.
 */
package com.dravono.apps.core.data.repository

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_EventProductCategoryFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFiltersInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.android.coreapi.type.Core_FilterOperation
import com.dravono.apps.android.coreapi.type.Core_IdFilter
import pl.ProductFilter

class ProductQueryFilterFactory {

    private fun buildExpressionFilters(
        selectedFilters: List<ProductFilter>
    ): Core_EventProductExpressionFiltersInput? {
        // Returning null lets presentIfNotNull mark the field absent, so no expression filter is
        // sent at all.
        if (selectedFilters.isEmpty()) return null

        // Each ProductFilter becomes one expression whose ids use SOME_SHOULD_MATCH.
        val expressionFilters = selectedFilters.map { filter ->
            Core_EventProductExpressionFilterInput(
                eventFilterValueIds = Core_IdFilter(
                    operation = Core_FilterOperation.SOME_SHOULD_MATCH,
                    ids = filter.values
                )
            )
        }

        // The expressions are joined with ALL_MUST_MATCH. For example, filters with values [1, 2]
        // and [3] give two expressions: one over 1 and 2, and one over 3.
        return Core_EventProductExpressionFiltersInput(
            operation = Optional.present(Core_FilterOperation.ALL_MUST_MATCH),
            expressions = expressionFilters
        )
    }

    private fun buildCategoryFilter(
        categoryId: String?
    ): Optional.Present<Core_EventProductCategoryFilterInput> {
        // The category input is always present and recursive is always true; only its id is absent
        // when categoryId is null.
        return Optional.Present(
            Core_EventProductCategoryFilterInput(
                id = Optional.presentIfNotNull(categoryId),
                recursive = Optional.present(true)
            )
        )
    }

    fun createCategoryQuery(categoryId: String?): Core_EventProductsQueryFilterInput {
        return Core_EventProductsQueryFilterInput(
            category = buildCategoryFilter(categoryId)
        )
    }

    fun createFilteredQuery(
        categoryId: String?,
        selectedFilters: List<ProductFilter>
    ): Core_EventProductsQueryFilterInput {
        // With an empty filter list, this gives the same input as createCategoryQuery.
        return Core_EventProductsQueryFilterInput(
            category = buildCategoryFilter(categoryId),
            expressionFilters = Optional.presentIfNotNull(buildExpressionFilters(selectedFilters))
        )
    }
}
