/*
 * Lists the contact sort orders, picks the grouper each one uses, and parses stored names back
 * with DATE as fallback.
 */
package com.dravono.apps.feature.contacts

enum class ContactSortOrder {
    DATE,
    NAME,
    LAST_NAME,
    COMPANY;

    fun getGrouper(): contacts.grouping.ContactGrouper<*> =
        when (this) {
            NAME -> contacts.grouping.DisplayNameGrouper()
            LAST_NAME -> contacts.grouping.LastNameGrouper()
            COMPANY -> contacts.grouping.NameGrouper()
            DATE -> contacts.grouping.DateContactGrouper()
        }

    companion object {
        /**
         * valueOf is exact and case-sensitive, so "NAME" gives NAME but "name" falls back to DATE.
         */
        fun fromValue(value: String): ContactSortOrder =
            try {
                ContactSortOrder.valueOf(value)
            } catch (e: Exception) {
                getDefaultSortOrder()
            }

        fun getDefaultSortOrder() = DATE
    }
}
