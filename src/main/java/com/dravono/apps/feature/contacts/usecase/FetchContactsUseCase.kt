/*
 * Checks whether stored contacts changed, picking which repository checks to run from the selected
 * event or, failing that, the selected community. With neither selected, only the general contacts
 * check runs. The result is true when any check that ran reports an update.
 */
package com.dravono.apps.feature.contacts.usecase

import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.repository.ContactsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FetchContactsUseCase(
    private val selectedCommunityStorage: CommunitySelectionStore,
    private val selectedEventStorage: SelectedEventRepository,
    private val contactsRepository: ContactsRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    // Both updates of a branch run in parallel and are always awaited.
    suspend fun fetchContacts(): Boolean {
        val selectedEventId = selectedEventStorage.readSelectedEventId()
        val selectedCommunityId = selectedCommunityStorage.getSelectedCommunityId()
        // An event selection takes precedence, so when both ids are set only the event checks run.
        return if (selectedEventId != null) {
            withContext(ioDispatcher) {
                val eventLevelContactsUpdatedOnDb =
                    async { contactsRepository.checkEventLevelUpdate(selectedEventId) }
                val preferredEventContextContactsUpdatedOnDb =
                    async { contactsRepository.checkPreferredEventUpdate(selectedEventId) }
                // Both awaits complete before any is applied, so results (false, true) give true
                // and (false, false) give false. If either async fails, the withContext scope
                // cancels the other and the exception leaves fetchContacts.
                listOf(eventLevelContactsUpdatedOnDb.await(), preferredEventContextContactsUpdatedOnDb.await()).any { it }
            }
        } else if (selectedCommunityId != null) {
            withContext(ioDispatcher) {
                val communityLevelContactsUpdatedOnDb =
                    async { contactsRepository.checkCommunityLevelUpdate(selectedCommunityId) }
                // The community branch also runs the general contacts check alongside the
                // community-level one.
                val contactsUpdatedOnDb = async { contactsRepository.checkContactsUpdate() }
                listOf(communityLevelContactsUpdatedOnDb.await(), contactsUpdatedOnDb.await()).any { it }
            }
        } else {
            // This call stays on the caller's dispatcher rather than ioDispatcher.
            contactsRepository.checkContactsUpdate()
        }
    }

}
