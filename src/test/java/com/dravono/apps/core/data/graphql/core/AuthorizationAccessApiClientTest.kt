/*
 * Signs in against a local Backend with the "ada" key and secret and checks that both the access
 * and refresh tokens come back non-empty. It then checks that resetAndLogin with a wrong secret
 * fails with a GraphQlException. The client is built once per test instance, after the base-URL
 * property has been set.
 */
package com.dravono.apps.core.data.graphql.core

import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.graphql.GraphQlException
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

// The key-and-secret sign-in that login and sign-up links rest on, against the stand-in backend
class AuthorizationAccessApiClientTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The property is set inside run because field initialisers run before the test, and
     * ApolloClients.core is called within the same block.
     */
    private val client = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        AuthorizationAccessApiClient(ApolloClients.core(null))
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theKeyAndSecretGiveTheSessionTokensAndAWrongSecretFails() {
        val tokens = client.loginWithSecret("ada-key", "ada-secret").blockingGet().authConnection
        assertTrue(tokens.accessToken.isNotEmpty() && tokens.refreshToken.isNotEmpty())

        assertThrows(GraphQlException::class.java) {
            // If blockingGet wraps the error in a RuntimeException, the catch rethrows its
            // GraphQlException cause so that assertThrows sees that type; any other exception is
            // rethrown as it is.
            try {
                client.resetAndLogin("ada-key", "wrong").blockingGet()
            } catch (e: RuntimeException) {
                throw e.cause as? GraphQlException ?: e
            }
        }
    }
}
