package com.dravono.apps.feature.contacts

/**
 * Helper extension function to get the sort order display label.
 */
internal fun ContactSortOrder.getSortOrderLabel(): Int =
    when (this) {
        // Returns a string resource id. NAME maps to the first-name label.
        ContactSortOrder.NAME -> R.string.sort_first_name
        ContactSortOrder.LAST_NAME -> R.string.sort_last_name
        ContactSortOrder.COMPANY -> R.string.sort_company
        ContactSortOrder.DATE -> R.string.sort_date
    }
