/*
 * Runs the sign-up onboarding's server calls in order inside runBlocking, against a local backend
 * serving the sample data. A first client without a token exchanges the sign-up keys for an access
 * token through ResetAndLoginMutation; a second client built with that token reads the user, sets
 * a password, gets an upload URL and updates the profile. Each step is checked by reading the user
 * again through MeQueryDataConverter, so later assertions depend on earlier writes kept by the
 * backend.
 */
package com.dravono.apps.legacy.phone

import app.eventperson.domain.MeQueryDataConverter
import backend.Backend
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.ResetAndLoginMutation
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.core.PasswordApiClient
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.graphql.executeMutation
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the sign-up onboarding reads and sets: who signed up, whether they have a password, a new one, the profile. */
class OnboardingAccountTest {
    /**
     * Started when JUnit creates the test instance and closed in tearDown.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSignUpLinkLeadsToSettingAPasswordThatIsNotWeak() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The token provider returns null, so this client has no token; use closes it once the
        // mutation returns.
        val token = ApolloClients.core { null }.use { apollo ->
            apollo.executeMutation(ResetAndLoginMutation(key = "ada-key", secret = "ada-secret")).resetAndLogin.authConnection.accessToken
        }
        // The provider now returns the token obtained above.
        ApolloClients.core { token }.use { apollo ->
            val client = CoreApolloClient(apollo)
            val me = MeQueryDataConverter().convert(client.me())
            assertEquals("user-ada", me.userId)
            assertEquals("Ada", me.meSimpleUser.firstName)
            assertEquals("ada@northwind.test", me.meSimpleUser.email)
            // Signing up with the link's keys is signing in to set a new password: the PASSWORD_SET page.
            assertFalse(me.hasPassword)

            // runCatching captures the failure; if nothing is thrown, weak is null and the cast
            // throws, and a different exception type fails the cast too.
            val weak = runCatching { PasswordApiClient(apollo).setPassword("onlyletters") }.exceptionOrNull()
            assertEquals("WEAK_PASSWORD", (weak as GraphQlException).code)
            // A refused password leaves hasPassword false on the server.
            assertFalse(MeQueryDataConverter().convert(client.me()).hasPassword)

            // A mix of letters and digits is accepted.
            PasswordApiClient(apollo).setPassword("letagdn7nrf8nshziz")
            assertTrue(MeQueryDataConverter().convert(client.me()).hasPassword)

            // The profile page's names and the photo page's upload are saved at the end.
            val photo = client.createUploadUrl(android.net.Uri.parse("file:///cache/images/crop_1.jpg")).blockingGet().result
            client.updateUserProfile(
                Core_UserInput(firstName = Optional.present("Adah"), profilePhoto = Optional.present(photo.fileUrl)),
            ).blockingGet()
            val saved = MeQueryDataConverter().convert(client.me()).meSimpleUser
            assertEquals("Adah", saved.firstName)
            assertEquals("Lindqvist", saved.lastName)
            assertEquals(photo.fileUrl, saved.photoUrl)
        }
    }
}
