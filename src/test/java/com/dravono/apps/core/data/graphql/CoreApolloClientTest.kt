/*
 * Checks one call through CoreApolloClient against a MockWebServer. The response is queued before
 * the call, and the recorded request is read afterwards. The request must go to /graphql under the
 * configured base URL with a bearer token and carry the query document and the id variable. The
 * date-time in the response must be parsed into a ZonedDateTime with its offset.
 */
package com.dravono.apps.core.data.graphql

import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import java.net.InetAddress
import java.time.ZonedDateTime
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CoreApolloClientTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun sendsTheOperationToTheBaseUrlAndReadsTheDateTime() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, server.url("/").toString())
        server.enqueue(
            MockResponse.Builder()
                .body("""{"data":{"user":{"__typename":"Core_SelfUser","termsAgreedOn":"2024-05-01T09:30:00+02:00"}}}""")
                .build(),
        )
        // The lambda is the token provider; its value becomes the Authorization header checked
        // below.
        val apollo = ApolloClients.core { "token-1" }

        // closed here, so none of its coroutines outlives the test
        val data = apollo.use { CoreApolloClient(it).getTermsAndConditionsState("user-1").blockingGet() }

        // ZonedDateTime equality includes the offset, so the +02:00 has to survive parsing.
        assertEquals(ZonedDateTime.parse("2024-05-01T09:30:00+02:00"), data.user?.onCore_SelfUser?.termsAgreedOn)
        val request = server.takeRequest()
        assertEquals("/graphql", request.url.encodedPath)
        assertEquals("Bearer token-1", request.headers["Authorization"])
        // contains checks on the JSON body avoid depending on the order of its fields.
        val body = request.body!!.utf8()
        assertTrue(body, body.contains(UserTermsAndConditionsStateQuery.OPERATION_DOCUMENT))
        assertTrue(body, body.contains("\"id\":\"user-1\""))
    }
}
