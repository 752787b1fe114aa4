/*
 * Pairs a contact sort order with whether its menu entry is checked.
 */
package app.contacts.sort

import com.dravono.apps.feature.contacts.ContactSortOrder

internal data class SortMenuItem(val mode: ContactSortOrder, val checked: Boolean)
