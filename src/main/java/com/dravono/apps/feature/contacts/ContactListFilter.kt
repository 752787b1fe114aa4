/*
 * Narrows contacts by a search term, then hands the remaining ones to the chosen grouper to build
 * list rows.
 */
package com.dravono.apps.feature.contacts

import contacts.ContactItem
import contacts.ListItem

class ContactListFilter {

    fun filterAndGroup(
        grouper: contacts.grouping.ContactGrouper<*>,
        contacts: List<ContactItem>,
        filter: String?
    ): List<ListItem> {
        // A null, empty or whitespace-only filter keeps every contact.
        val filtered = if (filter.isNullOrBlank()) {
            contacts
        } else {
            // Trimming lets " ann " match "Joanna" ignoring case; a null company name never
            // matches.
            val searchTerm = filter.trim()
            contacts.filter { contact ->
                contact.personProfile.data.run {
                    firstName.contains(searchTerm, ignoreCase = true) ||
                        lastName.contains(searchTerm, ignoreCase = true) ||
                        companyName?.contains(searchTerm, ignoreCase = true) == true
                }
            }
        }

        return if (filtered.isEmpty()) emptyList() else grouper.group(filtered)
    }
}
