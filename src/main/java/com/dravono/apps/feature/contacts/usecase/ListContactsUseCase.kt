/*
 * Streams the contact tabs for whichever context is selected when observeContacts is called. An
 * event selection takes priority over a community. With neither selected, a single All tab is
 * emitted. The selection is read once per call, so a later change only takes effect when
 * observeContacts is called again and the new flow is collected.
 */
package com.dravono.apps.feature.contacts.usecase

import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.repository.ContactsRepository
import com.dravono.apps.feature.contacts.ContactData
import com.dravono.apps.feature.contacts.ContactTab
import contact.Contact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Use case for retrieve contacts
 */
class ListContactsUseCase(
  private val selectedCommunityStorage: CommunitySelectionStore,
  private val selectedEventStorage: SelectedEventRepository,
  private val contactsRepository: ContactsRepository
) {

  /**
   * The decision rests on list sizes alone. For example, 5 event contacts out of 5 total give one
   * context tab, while 3 out of 5 give the context tab followed by All.
   */
  private fun createContactTabs(
    contextLevelContacts: List<Contact>,
    allContacts: List<Contact>,
    contextTabType: ContactTab
  ): List<ContactData> = if (contextLevelContacts.size == allContacts.size) {
    listOf(ContactData(contextTabType, contextLevelContacts))
  } else {
    listOf(ContactData(contextTabType, contextLevelContacts), ContactData(ContactTab.All, allContacts))
  }

  fun observeContacts(): Flow<List<ContactData>> {
    val eventId = selectedEventStorage.readSelectedEventId()
    val communityId = selectedCommunityStorage.getSelectedCommunityId()

    return when {
      eventId != null -> {
        // Nothing is emitted until both repository flows have emitted once. After that, every
        // emission from either flow rebuilds the tabs from the latest pair.
        combine(
          contactsRepository.observeContactsForEvent(eventId),
          contactsRepository.observeAllContactsForEvent(eventId)
        ) { eventContacts, allContacts ->
          createContactTabs(eventContacts, allContacts, ContactTab.Event)
        }
      }

      communityId != null -> {
        // The community's contacts are compared against all contacts, with no event filter, unlike
        // the event branch.
        combine(
          contactsRepository.observeContactsForCommunity(communityId),
          contactsRepository.observeAllContacts()
        ) { communityContacts, allContacts ->
          createContactTabs(communityContacts, allContacts, ContactTab.Community)
        }
      }

      else -> {
        // With no selected context there is nothing to compare against, so each emission becomes
        // just the All tab.
        contactsRepository.observeAllContacts().map { contacts ->
          listOf(ContactData(ContactTab.All, contacts))
        }
      }
    }
  }
}
