/*
 * Logs in through a core Apollo client that has no token, then uses the returned access token for
 * a second client. Through CoreApolloClient it checks that termsAgreedOn is absent before
 * getPendingSyncCount runs and present after it. tearDown closes the backend and clears the base
 * url property.
 */
package com.dravono.apps.android.ui.main

import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.graphql.executeMutation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.nio.file.Path

/** Accepting the terms (the gate's Accept) records the agreement that MainViewModel then reads. */
class TermsAgreementTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun acceptingTheTermsRecordsTheAgreementDate() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The first client has no token yet; the login mutation's access token feeds the second
        // client, and use closes each client when its block ends.
        val token = ApolloClients.core { null }.use { apollo ->
            runBlocking { apollo.executeMutation(LoginWithSecretMutation(key = "ada-key", secret = "ada-secret")) }
                .loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }.use { apollo ->
            val client = CoreApolloClient(apollo)
            assertNull(client.getTermsAndConditionsState("user-ada").blockingGet().user?.onCore_SelfUser?.termsAgreedOn)

            client.getPendingSyncCount().blockingAwait()

            assertNotNull(client.getTermsAndConditionsState("user-ada").blockingGet().user?.onCore_SelfUser?.termsAgreedOn)
        }
    }
}
