/*
 * Checks PreCreatedMessagesRepositoryImpl against a local backend started from a sample JSON data
 * file. The test uses the plain JUnit runner with an Apollo client signed in with a key and
 * secret. The base-URL property is set before the clients are built, the login runs through a
 * client with no token, and the resulting token serves every later request. @After closes the
 * client and the backend and clears the property.
 */
package com.dravono.apps.feature.people.connection

import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.repository.PreCreatedMessagesRepositoryImpl
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The connection request's ready-made messages, from the stand-in through the app's repository. */
class ConnectionRequestTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The property is set in the initializer, before either client is built.
     */
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            // dataOrThrow throws when the login returns no data, which fails construction of the
            // test.
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun suggestionsNameTheOnePersonAsked_andAreLeftUnnamedForAnExhibitor() = runBlocking {
        val messages = PreCreatedMessagesRepositoryImpl(apollo)
        // For a person at the event there are two suggestions: one addressed to that person by
        // first name, and one generic.
        assertEquals(
            listOf("Hi Ben, it was great to meet you. Let's stay in touch!", "I'd like to add you to my network."),
            messages.getMessageSuggestionsForEvent("eventperson-ben-summit", "event-summit"),
        )
        // For an exhibitor there is a single suggestion, with no name in it.
        assertEquals(
            listOf("I'd like to book a meeting to talk about your products."),
            messages.getMessagesForExhibitor("exhibitor-northwind", "event-summit"),
        )
    }
}
