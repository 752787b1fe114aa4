/*
 * Tests PeopleListViewModel without any activity. The apollo field logs in the ada-key account
 * with a throwaway client and builds a client that sends that token. The view model comes from
 * PersonRepoViewModels with a hand-built CoreDependencies, whose EventRepository is a reflection
 * proxy. The test initializes it for the event and view, starts it, waits for three names, checks
 * the visibility flag, searches "robot" and waits for one name.
 */
package app.di

import android.content.Context
import android.os.Looper
import app.presentation.ErrorMessageMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.PersonStatusChangeRepository
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.dravono.apps.feature.people.list.list.PeopleListViewModel
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import people.list.adapter.PersonItemRow
import scheduler.SchedulerProvider
import vm.SessionPreferences

/** The people directory of an event: its view's people, then those the search finds, as its view model lists them. */
@RunWith(RobolectricTestRunner::class)
class PeopleDirectoryTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * runBlocking is needed because executeMutation suspends. The property is set first so that
     * both clients reach this backend.
     */
    private val apollo = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // use closes the login client once the token has been read.
        val token = ApolloClients.core(null).use {
            it.executeMutation(LoginWithSecretMutation("ada-key", "ada-secret")).loginWithSecret.authConnection.accessToken
        }
        // The lambda returns the same token on every request.
        ApolloClients.core { token }
    }

    @After
    fun tearDown() {
        // The client is closed before the backend it talks to.
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun loadsTheViewsPeople_thenSearches() {
        val context = RuntimeEnvironment.getApplication()
        // The factory's result is cast to PeopleListViewModel to reach initialize, search and
        // getState.
        val viewModel = PersonRepoViewModels.peopleListViewModel(
            coreDependencies(), StringResourceProvider(context.resources), analytics.Analytics(),
            PersonRepoModule.personRepository(apollo, SessionsModule.sessionDetailsConverter()), PersonStatusChangeRepository(),
        ) as PeopleListViewModel
        viewModel.initialize(ContentContext.Event("event-summit"), "view-people-summit", MeetingRequestSuccessChannel())
        viewModel.start()
        assertEquals(listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"), viewModel.awaitNames(3))
        assertEquals(true, viewModel.getState().isMyVisibilityOn)

        // No listed name contains "robot", so the match comes from another field of the person.
        viewModel.search("robot")
        assertEquals(listOf("Cleo Martins"), viewModel.awaitNames(1))
    }

    /**
     * Built from firstName and lastName, unlike the other tests here, which use displayName().
     */
    private fun PeopleListViewModel.names() = getState().items.filterIsInstance<PersonItemRow>()
        .map { it.personDetailsWithPeopleViewFeaturedCard.person.data.let { data -> "${data.firstName} ${data.lastName}" } }

    /**
     * Returns as soon as the count matches and loading is over. After 300 rounds it returns
     * whatever is listed, so assertEquals reports it.
     */
    private fun PeopleListViewModel.awaitNames(count: Int): List<String> {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Requiring !isLoading() keeps a list seen mid-load from passing just because its size
            // happens to match.
            if (names().size == count && !isLoading()) return names()
            Thread.sleep(10)
        }
        return names()
    }

    private fun coreDependencies(): CoreDependencies {
        val context = RuntimeEnvironment.getApplication()
        // getEventIds returns an Observable that never emits. Every other method returns null.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<Any>() else null
        } as EventRepository
        // The session is read from its own "session" preferences file.
        return CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            events,
            ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
            SchedulerProvider(),
        )
    }
}
