/*
 * Runs the contacts and pending-connection view models against a local backend started from a
 * sample JSON data file, with a fresh in-memory Room database and an Apollo client signed in with
 * a key and secret. Each view-model test builds its view model from these shared fields and starts
 * a load. It then polls the view model's state through await, which drains the Robolectric main
 * looper between reads, and checks the rows and the event a tap emits. A third test calls the
 * pending-connection grouper directly under a fixed UK locale. The @After method closes the
 * client, the database and the backend, and clears the base-URL property.
 */
package com.dravono.apps.feature.contacts

import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.people.Person2
import app.people.PersonStatusDetails
import app.people.User
import app.presentation.ErrorMessageMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.db.room.AppDatabase
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.repository.ContactsRepositoryImpl
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.db.DatabaseFacade
import com.dravono.apps.core.data.db.room.NonPurgeableDatabase
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnection
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionItem
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionMapper
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionsEvent
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionsViewModel
import com.dravono.apps.feature.contacts.usecase.ContactSectionsUseCase
import com.dravono.apps.feature.contacts.usecase.FetchContactsUseCase
import com.dravono.apps.feature.contacts.usecase.ListContactsUseCase
import contacts.ContactItem
import contacts.Header
import contacts.grouping.PendingConnectionsGrouper
import java.lang.reflect.Proxy
import java.nio.file.Path
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import vm.SessionPreferences
import com.dravono.apps.data.model.PersonContext
import app.people.ItemImage
import io.reactivex.rxjava3.core.Observable

/**
 * Contacts and pending connections: the signed-in user's contacts and requests, from the stand-in
 * through the device's store into the screens' rows; a tap opens that person.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own backend, and
     * stop closes it.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The database lives only in memory and is gone once closed. allowMainThreadQueries lets DAO
     * calls run on the Robolectric main thread, where Room would otherwise throw.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val apollo = run {
        // The property is set inside the initializer, before either client below is built, so it
        // comes before every call the test makes.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            // The login goes through a client with no token; runBlocking waits for the mutation,
            // and dataOrThrow throws when the response carries no data, so a failed login fails
            // construction of the test.
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        // The lambda hands the captured access token to the client for its requests.
        ApolloClients.core { token }
    }

    @After
    fun stop() {
        // The client and the database close before the backend they talk to. The property is
        // cleared last so the next test starts without it.
        apollo.close()
        database.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private val preferences = PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
    /**
     * The repository is shared by both view models. Its mapper is the PendingConnectionMapper from
     * app.pendingconnections.mapping, a different class from the same-named one that
     * pendingViewModel passes in.
     */
    private val repository = ContactsRepositoryImpl(
        apollo, database.pendingConnectionDao, app.pendingconnections.mapping.PendingConnectionMapper(),
        database.regularContactDao, database.eventContactDao, database.communityContactDao,
    )

    /**
     * Each call builds a new CoreDependencies. The dynamic proxy implements EventRepository so
     * that getEventIds returns an Observable that never emits or completes, and every other method
     * returns null, so the code under test must not depend on those.
     */
    private fun dependencies() = CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
                if (method.name == "getEventIds") Observable.never<Any>() else null
            } as EventRepository,
            ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
            SchedulerProvider(),
        )

    /**
     * The pending-connection list is loaded for the "event-summit" event.
     */
    private fun pendingViewModel() = PendingConnectionsViewModel(dependencies(), "event-summit", PendingConnectionMapper(), repository)

    private fun contactsViewModel(): ContactsViewModel {
        // The selected-event repository reads the preferences, so preferences.selectedEventId must
        // be set before this view model is built, as the first test does.
        val selectedEvent = SelectedEventRepository(preferences, EventCache(database.syncDao, SchedulerProvider()))
        val communities = CommunitySelectionStore(preferences)
        // UtilityRepository gets a second in-memory database, a NonPurgeableDatabase, next to the
        // shared one.
        return ContactsViewModel(
            dependencies(),
            preferences,
            repository,
            UtilityRepository(DatabaseFacade(DateProvider(), Room.inMemoryDatabaseBuilder(context, NonPurgeableDatabase::class.java).build(), database), Dispatchers.IO),
            ListContactsUseCase(communities, selectedEvent, repository),
            FetchContactsUseCase(communities, selectedEvent, repository, Dispatchers.IO),
            ContactSectionsUseCase(ContactItemMapper(), ContactListFilter()),
            selectedEvent,
        )
    }

    @Test
    fun theEventsContactsAreListedByDate_andATapOpensThatContact() {
        preferences.selectedEventId = "event-expo"
        val viewModel = contactsViewModel()
        viewModel.onStart()
        // takeIf yields null until loading has ended and the first section holds rows, so await
        // keeps polling until both are true.
        val tabs = await { viewModel.state.takeIf { !it.loading && it.contacts.isNotEmpty() && it.contacts[0].contacts.isNotEmpty() } }

        // Every contact is of the event, so there is no All tab.
        assertEquals(listOf(ContactsResourceIdsH.idEleven), tabs.tabs)
        // single() also asserts that there is exactly one section.
        val rows = tabs.contacts.single().contacts
        // The day of the connection heads it.
        assertEquals(2, rows.size)
        // The two rows are the day header and then the one contact.
        assertTrue(rows[0] is Header)
        assertEquals("Ben Okafor", (rows[1] as ContactItem).personProfile.data.displayName())

        var opened: ContactsScreenAction? = null
        // No await follows scrollToContact. The cast below relies on the LiveData observer being
        // called before scrollToContact returns.
        viewModel.events.observeForever { opened = it }
        viewModel.scrollToContact((rows[1] as ContactItem).id)
        val detail = opened as ContactsScreenAction.OpenContactDetail
        // The detail opens on index 0 of a one-item list.
        assertEquals(0, detail.index)
        assertEquals("Ben Okafor", detail.items.single().data.displayName())
    }

    /**
     * Each round runs queued main-looper work, reads, and sleeps 10 ms, for at most 300 rounds.
     * repeat is inline, so the return inside let leaves await with the first non-null value. If
     * every round reads null, error fails the test.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        error("Nothing came")
    }

    @Test
    fun aReceivedRequestIsListedUnderItsDay_andATapOpensThatPerson() {
        val viewModel = pendingViewModel()
        // refreshData starts the load, and the rows are read from the uiState flow.
        viewModel.refreshData()
        val rows = await { viewModel.uiState.value.people.takeIf { it.isNotEmpty() } }

        val ben = (rows[1] as PendingConnectionItem.ConnectionItem).person
        assertEquals(2, rows.size)
        // The header row's requestDate is the request's day, formatted.
        assertEquals("Sat, 01 Feb, 2025", (rows[0] as PendingConnectionItem.HeaderItem).requestDate)
        assertEquals("Ben Okafor", ben.data.displayName())
        assertEquals(PersonStatusDetails.INVITED, ben.status)

        var opened: PendingConnectionsEvent? = null
        // The collector is launched on the Unconfined dispatcher before the click, so it is
        // already collecting when the click sends its event. It is cancelled once the event has
        // arrived.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { opened = it } }
        viewModel.onPersonClicked(ben.id)
        val event = await { opened } as PendingConnectionsEvent.OpenPersonDetails
        collecting.cancel()
        assertEquals(0, event.index)
        assertEquals("eventperson-ben-summit", (event.items.single() as User.PersonItemWithDetails).id)
    }

    @Test
    fun requestsAreGroupedByDay_newestDayFirst_inRequestOrderWithinADay() {
        // Only the person id and the request time differ between requests; every other Person2
        // field is fixed or null.
        fun request(id: String, at: String) = PendingConnection(
            Person2(id, null, PersonContext.Event("e"), ItemImage(id, "", null, null, null), null, false, null, null),
            ZonedDateTime.parse(at),
        )
        val defaultLocale = Locale.getDefault()
        // The UK locale fixes the language and order of the header text. The finally block
        // restores the previous locale even when an assertion fails.
        Locale.setDefault(Locale.UK)
        try {
            // a and c fall on the same day and b on a later one. The result is b's day header,
            // then b, then the earlier day's header, followed by a and c in input order.
            val rows = PendingConnectionsGrouper().group(
                listOf(request("a", "2025-02-01T09:00:00Z"), request("b", "2025-03-04T10:00:00Z"), request("c", "2025-02-01T18:00:00Z")),
            ).map { if (it is PendingConnectionItem.HeaderItem) it.requestDate else (it as PendingConnectionItem.ConnectionItem).person.id }
            assertEquals(listOf("Tue, 04 Mar, 2025", "b", "Sat, 01 Feb, 2025", "a", "c"), rows)
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }
}
