package com.dravono.apps.core.data.graphql

import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** A refused token ends the session only while it is still the session's: not a guest's request, nor one sent before a new sign-in. */
class TokenRejectionTest {
    @Volatile private var token: String? = null
    private var tokenAfterRequest: String? = null
    private var rejected = 0
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                token = tokenAfterRequest
                return MockResponse.Builder()
                    .body("""{"data":null,"errors":[{"message":"Login required","extensions":{"code":"UNAUTHENTICATED"}}]}""")
                    .build()
            }
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }
    private val provider = object : AccessTokenProvider {
        override fun accessToken() = token

        override fun onTokenRejected() {
            rejected++
        }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun refusedWith(sent: String?, holdsAfter: String?): Int {
        token = sent
        tokenAfterRequest = holdsAfter
        rejected = 0
        ApolloClients.core(provider).use { runBlocking { it.query(UserTermsAndConditionsStateQuery("user-1")).execute() } }
        return rejected
    }

    @Test
    fun aRefusedTokenEndsTheSessionOnlyWhileItIsTheCurrentOne() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, server.url("/").toString())

        assertEquals(1, refusedWith("token-1", holdsAfter = "token-1"))
        // The user signed in again while the old token's request was out.
        assertEquals(0, refusedWith("token-1", holdsAfter = "token-2"))
        // A guest's request carries no token: nothing to end.
        assertEquals(0, refusedWith(null, holdsAfter = null))
    }
}
