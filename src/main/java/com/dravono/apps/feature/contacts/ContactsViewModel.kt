/*
 * Holds the contacts screen state: it collects the contact stream and the pending-connections
 * count, combines them with the search query, the sort grouper and the unsynced-scan count, and
 * rebuilds the view state through the sections use case whenever any of them changes. One-time
 * navigation goes out through the events LiveData. The loading flag controls every rebuild. While
 * a fetch runs, stream updates are only stored, and the state is rebuilt once the fetch ends.
 * onStart starts a fetch and a pending-connections refresh.
 */
package com.dravono.apps.feature.contacts

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.data.repository.ContactsRepository
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.contacts.usecase.ContactSectionsUseCase
import com.dravono.apps.feature.contacts.usecase.FetchContactsUseCase
import com.dravono.apps.feature.contacts.usecase.ListContactsUseCase
import contact.Contact
import contacts.grouping.ContactGrouper
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import contacts.ContactMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContactsViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val preferencesManager: PreferencesManager,
    private val contactsRepository: ContactsRepository,
    private val utilityRepository: UtilityRepository,
    private val listContactsUseCase: ListContactsUseCase,
    private val fetchContactsUseCase: FetchContactsUseCase,
    private val buildContactsTabsUseCase: ContactSectionsUseCase,
    private val selectedEventStorage: SelectedEventRepository,
) : BaseViewModel<ContactsViewState>(baseDependencies),
    ActionCallback {
    /**
     * True from setLoading(true) to setLoading(false) in execute. While it is set, updateState
     * posts nothing and refreshIfIdle starts no fetch.
     */
    private var loading = false
    private var refreshEnabled = false
    /**
     * Number of scans from utilityRepository. Above zero, the sections get hasUnSyncedContacts.
     */
    private var contactCount = 0
    /**
     * True while the pending-connections count is not zero.
     */
    private var expanded = false
    private var searchQuery: String? = null
    /**
     * Read from the stored sort mode at construction, so a mode saved by setSortOrder applies to
     * later view models.
     */
    private var grouper: ContactGrouper<*> = loadSortMode().getGrouper()
    /**
     * Latest emission of the contact stream, stored even while loading.
     */
    private var allContacts: List<ContactData> = emptyList()
    /**
     * Snapshot of allContacts taken at the last posted rebuild, indexed by page. The tap handlers
     * look contacts up here, so they see what the screen shows.
     */
    private var visibleContacts: List<ContactData> = emptyList()
    /**
     * Each action is delivered once, so navigation does not repeat on re-observation.
     */
    private val eventChannel = SingleLiveEvent<ContactsScreenAction>()
    val events: LiveData<ContactsScreenAction> = eventChannel

    override val isStateCheckEnabled: Boolean
        get() = refreshEnabled

    init {
        // Posted first, so the state.copy calls made by the observers start from this state.
        postState(INITIAL_STATE)
        observeContacts()
        observePendingConnections()
    }

    private fun observeContacts() {
        viewModelScope.launch {
            listContactsUseCase
                .observeContacts()
                .catch { showError(it) }
                .collect {
                    allContacts = it
                    // Ignored while loading; execute's rebuild after the fetch picks up the stored
                    // list.
                    updateState(scrollToTop = false)
                }
        }
    }

    private fun observePendingConnections() {
        // With no selected event there is nothing to observe, and expanded stays false.
        val eventId = selectedEventStorage.readSelectedEventId() ?: return
        viewModelScope.launch {
            contactsRepository.observePendingConnectionsCount(eventId)
                .distinctUntilChanged()
                .collect {
                    // For counts 3 then 5, the second value passes distinctUntilChanged, but
                    // setExpanded(true) returns early, so there is no extra rebuild.
                    setExpanded(it != 0)
                }
        }
    }

    private fun showError(error: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(error)
        postState(state.copy(errorMessage = errorMessage))
    }

    private fun refreshPendingConnections() {
        val eventId = selectedEventStorage.readSelectedEventId() ?: return
        viewModelScope.launch {
            // A failed refresh is dropped without a message.
            runCatching {
                contactsRepository.refreshConnections(eventId)
            }
        }
    }

    fun scrollToContact(contactId: String) {
        val contacts = visibleContacts[state.currentPageIndex].contacts

        if (contacts.isEmpty()) {
            return
        }

        // Contacts without a context are dropped from the carousel's list, so the index is taken
        // in that list. Nothing is opened when the id is not on the current page.
        val usersList = contacts.mapNotNull { ContactMapper.toListItem(it) }
        // The index is taken in the mapped list. For example, if the first of three contacts has
        // no context, the third contact gets index 1.
        val index = usersList.indexOfFirst { it.id == contactId }
        if (index < 0) return
        eventChannel.emit(ContactsScreenAction.OpenContactDetail(index, usersList))
    }

    fun selectTab(selectedTabIndex: Int) {
        postState(state.copy(currentPageIndex = selectedTabIndex))
    }

    fun openChat(id: String) {
        // Looks the contact up by userId on the current page. Nothing opens when there is no
        // match.
        val person = visibleContacts[state.currentPageIndex].contacts
            .firstOrNull { it.userId == id } ?: return

        // The chat opens in the selected event, if any.
        val eventEntity = selectedEventStorage.readSelectedEventId()
        // Full name as "first last", passed with the chat action.
        val messageData = "${person.firstName} ${person.lastName}"

        eventChannel.emit(ContactsScreenAction.OpenMessageScreen(id, messageData, eventEntity))
    }

    fun openEventScanner() {
        // Precondition: an event must be selected, otherwise requireNotNull throws
        // IllegalArgumentException.
        val eventId = requireNotNull(selectedEventStorage.readSelectedEventId())
        eventChannel.emit(ContactsScreenAction.OpenPendingConnections(eventId))
    }

    fun onBackRequested() {
        eventChannel.emit(ContactsScreenAction.OpenOfflineScans)
    }

    fun showPersonDetail(id: String) {
        val contact = visibleContacts[state.currentPageIndex]
            .contacts
            .firstOrNull { it.userId == id }
            ?: return

        // Without a person context no request is opened: the request is made in the selected event.
        val personContext = ContactMapper.createPersonContext(
            null,
            selectedEventStorage.readSelectedEventId(),
        ) ?: return

        eventChannel.emit(
            ContactsScreenAction.OpenConnectionRequestScreen(
                userId = id,
                userName = "${contact.firstName} ${contact.lastName}",
                personContext = personContext,
                person = contact.toPerson(),
            ),
        )
    }

    fun refreshIfIdle() {
        // Keeps a second fetch from starting while one is running.
        if (!loading) {
            execute()
        }
    }

    fun setSearchQuery(query: String?) {
        // An unchanged query causes no rebuild. A new one rebuilds and scrolls to the top.
        if (query == searchQuery) return
        searchQuery = query
        updateState(scrollToTop = true)
    }

    fun setSortOrder(order: ContactSortOrder) {
        // Stored by enum name, which loadSortMode turns back through fromValue.
        preferencesManager.contactsSortMode = order.name
        setGrouper(order.getGrouper())
    }

    fun onStart() {
        execute()
        refreshPendingConnections()
    }

    override fun execute() {
        clearDisposables()
        setLoading(true)
        viewModelScope.launch {
            val result = fetchContactsUseCase.fetchContacts()
            // Loading must be cleared before updateState, or the rebuild returns early and the
            // fetched contacts never reach the state.
            setLoading(false)
            updateState(scrollToTop = false)
            // Posted after the rebuild, because updateState clears errorMessage and would erase an
            // earlier error.
            if (!result) {
                showError(Throwable())
            }
        }
    }

    fun loadContacts() {
        // Scans are read on the IO scheduler. Errors are ignored and leave the count as it was.
        utilityRepository.getScans()
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = {}, onSuccess = { scans -> setContactCount(scans.size) })
            .also { it.addDisposable() }
    }

    private fun setGrouper(value: ContactGrouper<*>) {
        // An equal grouper skips the rebuild and the scroll to top.
        if (value == grouper) return
        grouper = value
        updateState(scrollToTop = true)
    }

    private fun setExpanded(value: Boolean) {
        if (value == expanded) return
        expanded = value
        updateState(scrollToTop = true)
    }

    private fun setContactCount(value: Int) {
        if (value == contactCount) return
        contactCount = value
        // Only the count field is posted. hasUnSyncedContacts changes at the next rebuild.
        postState(state.copy(offlineScansCount = contactCount))
    }

    @VisibleForTesting
    internal fun updateState(scrollToTop: Boolean = false) {
        if (loading) {
            return
        }
        visibleContacts = allContacts
        // Every rebuild clears errorMessage and message, so a shown error lasts only until the
        // next change.
        postState(
            buildState(
                visibleContacts,
                scrollToTop,
            ).copy(errorMessage = null, message = null),
        )
    }

    private fun buildState(
        contacts: List<ContactData>,
        scrollToTop: Boolean,
    ): ContactsViewState {
        // The query, grouper and flags apply only to the sections. The tabs come from the full
        // contact list.
        val contactTabs = buildContactsTabsUseCase.toContactSections(
            contacts = contacts,
            hasPendingConnections = expanded,
            hasUnSyncedContacts = contactCount > 0,
            grouper = grouper,
            filter = searchQuery,
        )

        return state.copy(
            loading = loading,
            scrollToTop = scrollToTop,
            tabs = buildContactsTabsUseCase.toLabelIds(contacts),
            contacts = contactTabs,
        )
    }

    private fun setLoading(note: Boolean) {
        loading = note
        postState(state.copy(loading = loading))
    }

    private fun Contact.toPerson(): Person =
        Person(userId ?: id, firstName, lastName, image)

    fun loadSortMode(): ContactSortOrder {
        val order = preferencesManager.contactsSortMode
        // With no stored mode, or when fromValue gives null, the default order is used.
        return order?.let { ContactSortOrder.fromValue(it) } ?: ContactSortOrder.getDefaultSortOrder()
    }

    private companion object {
        /**
         * Starts in loading with scroll to top, first page and empty lists until the first fetch
         * or emission.
         */
        private val INITIAL_STATE = ContactsViewState(
            errorMessage = null,
            message = null,
            offlineScansCount = 0,
            loading = true,
            scrollToTop = true,
            currentPageIndex = 0,
            tabs = persistentListOf(),
            contacts = persistentListOf(),
        )
    }
}
