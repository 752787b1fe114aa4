/*
 * Tests PersonRepository as PersonRepoModule builds it, over an Apollo client signed in to a
 * Backend started from the sample data. For each test the field initializers run in order: start
 * the backend, sign in to get a token, build the authenticated client, then the repository.
 * tearDown closes the client and the backend and clears the base URL property.
 */
package app.di

import app.eventperson.domain.CommunityPersonData
import app.eventperson.domain.EventPersonDomainData
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.graphql.executeMutation
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** PersonRepository as the app binds it, against the stand-in backend, signed in as Ada. */
class PersonRepositoryTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The property is set before either client is created. A client with no token signs in and use
     * closes it; the lasting client is given a lambda that returns the access token it obtained.
     */
    private val apollo = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = ApolloClients.core(null).use {
            it.executeMutation(LoginWithSecretMutation("ada-key", "ada-secret")).loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }
    /**
     * Built from the module's provider functions, with the converter from SessionsModule.
     */
    private val repository = PersonRepoModule.personRepository(apollo, SessionsModule.sessionDetailsConverter())

    @After
    fun tearDown() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /**
     * Takes only the first emission of the content page for the context and maps each item to its
     * first and last name.
     */
    private fun connections(context: ContentContext) = runBlocking {
        repository.observeContentPage(context, null).first().items.map { "${it.firstName} ${it.lastName}" }
    }

    @Test
    fun connectionsAndProfile_atTheEventAndInTheCommunity_untilTheConnectionIsDeleted() = runBlocking {
        assertEquals(listOf("Ben Okafor"), connections(ContentContext.Event("event-summit")))
        assertEquals(listOf("Ben Okafor"), connections(ContentContext.Community("community-trade")))

        val atEvent = repository.observePersonStatus("eventperson-ben-summit", "event-summit").first() as EventPersonDomainData
        assertEquals("Okafor", atEvent.profile.baseEventPersonData.lastName)
        // The connection itself belongs to a different event than the one asked about.
        assertEquals("event-expo", (atEvent.profile.connectionInfo!!.connectionContext as app.eventperson.domain.ConnectionContext.EventContext).eventId)
        assertTrue(atEvent.profile.userInfo!!.userDetails.isConnected)
        // Without an event id, the same person comes back as CommunityPersonData.
        val inCommunity = repository.observePersonStatus("eventperson-ben-summit", null).first() as CommunityPersonData
        assertEquals("Ben", inCommunity.profile.baseEventPersonData.firstName)

        // After hiding the person at this event, the call must return false.
        assertEquals(false, repository.setEventVisibility("event-summit", false))
        repository.deleteContent("eventperson-ben-summit")
        // After deleteContent, the person no longer appears among the event's connections.
        assertEquals(emptyList<String>(), connections(ContentContext.Event("event-summit")))
    }
}
