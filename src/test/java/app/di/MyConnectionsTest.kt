/*
 * Starts a local backend from the sample data file, signs in with a login mutation to get an
 * access token, and builds an Apollo client that sends that token. The test then builds the people
 * repository and the connections view model by hand and polls the view model's state. The base URL
 * system property is set before either client is made. tearDown closes the client and the backend,
 * then clears the property, so each test instance starts from a clean setup.
 */
package app.di

import android.content.Context
import android.os.Looper
import app.presentation.ErrorMessageMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.people.MyConnectionsViewModel
import com.dravono.apps.feature.briledor.people.PeopleListItem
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
import scheduler.SchedulerProvider
import vm.SessionPreferences

/** My visits' connections page: the signed-in user's connections at the event, as its view model lists them. */
@RunWith(RobolectricTestRunner::class)
class MyConnectionsTest {
    /**
     * Each test instance gets its own server, started at construction and closed in tearDown.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * This runs eagerly in the constructor, so the property and the sign-in happen before any test
     * body runs.
     */
    private val apollo = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // A client without a token performs the sign-in, and `use` closes that client once the
        // token has been read.
        val token = ApolloClients.core(null).use {
            it.executeMutation(LoginWithSecretMutation("ada-key", "ada-secret")).loginWithSecret.authConnection.accessToken
        }
        // The token lambda always returns the captured token, so every request from this client
        // carries the same token.
        ApolloClients.core { token }
    }

    @After
    fun tearDown() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun listsTheUsersConnectionsAtTheEvent() {
        val repository = PersonRepoModule.personRepository(apollo, SessionsModule.sessionDetailsConverter())
        // The cast throws ClassCastException if the factory returns an instance of another class.
        val viewModel = PersonRepoViewModels.myConnectionsViewModel(coreDependencies(), repository) as MyConnectionsViewModel
        viewModel.setContentContext(ContentContext.Event("event-summit"))
        viewModel.start()
        // Polls for up to 300 rounds, idling the main looper and then sleeping 10 ms until at
        // least one Person row is in the state.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.items.any { it is PeopleListItem.Person }) return@repeat
            Thread.sleep(10)
        }
        // Each row becomes a "first last" display string, so the assertion below expects exactly
        // one connection with that name.
        val names = viewModel.state.items.filterIsInstance<PeopleListItem.Person>().map { "${it.person.data.firstName} ${it.person.data.lastName}" }
        assertEquals(listOf("Ben Okafor"), names)
        // Once the list has loaded, no Loading placeholder may remain among the items.
        assertEquals(listOf<PeopleListItem>(), viewModel.state.items.filter { it is PeopleListItem.Loading })
    }

    /**
     * Builds the core dependencies by hand: a session manager on real shared preferences named
     * "session", a proxied event repository, an error mapper on the app's resources, and a
     * scheduler provider.
     */
    private fun coreDependencies(): CoreDependencies {
        val context = RuntimeEnvironment.getApplication()
        // The proxy answers getEventIds with an Observable that never emits and returns null for
        // every other method, so any other call whose return type is primitive fails with a
        // NullPointerException.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<Any>() else null
        } as EventRepository
        return CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            events,
            ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
            SchedulerProvider(),
        )
    }
}
