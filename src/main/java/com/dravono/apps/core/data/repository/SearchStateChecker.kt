/*
 * True only for a request with null or blank search, no filters and a null cursor; for example,
 * search "  " with no filters or cursor.
 */
package com.dravono.apps.core.data.repository

import pl.ProductFilter

internal object SearchStateChecker {

    fun isEmptyQuery(
        search: String?,
        filters: List<ProductFilter>,
        after: String?
    ): Boolean = search.isNullOrBlank() && filters.isEmpty() && after == null
}
