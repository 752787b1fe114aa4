/*
 * Builds per-tab display sections from contact data. Each Contact goes through the mapper into a
 * ContactItem, and any contact the mapper rejects is dropped. The remaining items are then
 * filtered and grouped by the injected ContactListFilter, using the caller's grouper and filter
 * text. toContactSections and toLabelIds both map the same input list in order, so for the same
 * input, section i and label i describe the same tab.
 */
package com.dravono.apps.feature.contacts.usecase

import com.dravono.apps.feature.contacts.ContactData
import com.dravono.apps.feature.contacts.ContactItemMapper
import com.dravono.apps.feature.contacts.ContactList
import com.dravono.apps.feature.contacts.ContactListFilter
import com.dravono.apps.feature.contacts.ContactTab
import com.dravono.apps.feature.contacts.ContactsResourceIdsH
import contacts.ContactItem
import contacts.ListItem
import contacts.grouping.ContactGrouper
import contact.Contact
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ContactSectionsUseCase(
    private val contactToContactElementConverter: ContactItemMapper,
    private val contactsGroupingManager: ContactListFilter
) {

    /**
     * Yields null whenever the mapper returns null; otherwise it pairs the mapped value with the
     * contact's connected flag.
     */
    private fun Contact.toGroupableContact(): ContactItem? =
        contactToContactElementConverter.mapContact(this)?.let {
            ContactItem(it, this.connected)
        }

    private fun groupContacts(
        contacts: List<Contact>,
        grouper: ContactGrouper<*>,
        filter: String?
    ): List<ListItem> {
        val contactsList = contacts.map {
            // Null results are removed here, so a tab whose contacts all fail mapping passes an
            // empty list to filterAndGroup.
            it.toGroupableContact()
        }.filterNotNull()
        return contactsGroupingManager.filterAndGroup(grouper, contactsList, filter)
    }

    // Only the event tab shows the pending connection and unsynced contacts banners.
    fun toContactSections(
        contacts: List<ContactData>,
        hasPendingConnections: Boolean,
        hasUnSyncedContacts: Boolean,
        grouper: ContactGrouper<*>,
        filter: String?
    ): ImmutableList<ContactList> {
        // One ContactList is produced per ContactData, in input order, and every tab is grouped
        // with the same grouper and filter.
        return contacts.map { contactData ->
            val groupedContacts = groupContacts(contactData.contacts, grouper, filter).toImmutableList()
            // This when is used as an expression with no else branch, so it must stay exhaustive
            // over ContactTab; a new tab needs a branch here and in toLabelIds.
            when (contactData.tab) {
                ContactTab.Event -> ContactList(
                    hasPendingConnections,
                    hasUnSyncedContacts,
                    groupedContacts
                )

                ContactTab.Community, ContactTab.All -> ContactList(false, false, groupedContacts)
            }
        }.toImmutableList()
    }

    /**
     * Returns one label id per ContactData, so its indices line up with the list from
     * toContactSections.
     */
    fun toLabelIds(
        contacts: List<ContactData>
    ): ImmutableList<Int> {
        return contacts.map {
            when (it.tab) {
                ContactTab.Event -> ContactsResourceIdsH.idEleven
                ContactTab.Community -> ContactsResourceIdsH.idTen
                ContactTab.All -> ContactsResourceIdsH.idTwo
            }
        }.toImmutableList()
    }

}
