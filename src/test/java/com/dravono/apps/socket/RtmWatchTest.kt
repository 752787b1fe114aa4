/*
 * Runs the real-time socket stack over real HTTP against a local backend started from a sample
 * data file. Each test signs in with the GraphQL login mutation to get an access token. It then
 * builds an RtmConnection that authorizes the socket with that token and reads DataUpdateResponse
 * messages from the socket's message flow. The backend's base URL goes into a system property
 * before any request, and every coroutine runs in one scope that is cancelled after the test.
 * JUnit makes a new instance for each test, so the socket and the id provider are per test.
 */
package com.dravono.apps.socket

import android.content.Context
import app.socket.message.RequestTypeRegistry
import app.socket.message.ResponseTypeRegistry
import app.socket.message.WatchableElement
import backend.Backend
import com.dravono.apps.android.ui.observer.RtmCommunityContextObserver
import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.IdProvider
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.socket.model.responses.DataUpdateResponse
import com.dravono.apps.socket.repositories.CommunityWatchSocketRepository
import com.dravono.apps.socket.service.AuthorizationRtmServiceImpl
import com.dravono.apps.socket.service.RtmConnection
import com.dravono.apps.socket.service.RtmSocket
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path
import java.util.UUID
import watch.CyclicWatchRepository

/** The watch of the selected community on the real-time socket, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RtmWatchTest {

    /**
     * lateinit because startBackend assigns it, once before each test and again mid-test when the
     * server is brought back.
     */
    private lateinit var backend: Backend
    /**
     * The connection and the watchers run in this scope; stop cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val socket = RtmSocket(OkHttpClient(), RequestTypeRegistry(), ResponseTypeRegistry())
    /**
     * Each getId call returns a new random UUID, so every request id is distinct.
     */
    private val uuids = object : IdProvider {
        override fun getId() = UUID.randomUUID().toString()
    }
    private val authorization = AuthorizationRtmServiceImpl(socket, uuids)

    @Before
    fun startBackend() {
        // The path is resolved against the working directory the tests run in.
        backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
        // signIn builds its URL from ApiSettings.coreGraphQlUrl, so this must run before any
        // sign-in.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        // The scope is cancelled before the backend closes.
        scope.cancel()
        backend.close()
    }

    private fun signIn(): String {
        // A raw GraphQL login with a fixed key and secret that the sample data must accept.
        val body = """{"query":"mutation { Core_loginWithSecret(key: \"ada-key\", secret: \"ada-secret\") { authConnection { accessToken } } }"}"""
        val request = Request.Builder().url(ApiSettings.coreGraphQlUrl).post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; if any field on the path to accessToken is missing, the chain
        // throws and fails the test.
        OkHttpClient().newCall(request).execute().use { response ->
            return JsonParser.parseString(response.body.string()).asJsonObject["data"].asJsonObject["Core_loginWithSecret"]
                .asJsonObject["authConnection"].asJsonObject["accessToken"].asString
        }
    }

    @Test
    fun selectingACommunityWatchesItOnceTheSocketIsAuthorized() = runBlocking {
        val token = signIn()
        val connection = RtmConnection(socket, authorization, { token }, uuids)
        val actions = CommunityWatchSocketRepository(CyclicWatchRepository<WatchableElement.Community>(connection, scope))
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("rtm-test", Context.MODE_PRIVATE)
        val store = CommunitySelectionStore(PreferencesManager(preferences))
        // The observer starts before any community is selected, so it sees the selection as a
        // change.
        RtmCommunityContextObserver(store, actions, Dispatchers.Default).start(scope)

        // Selected before the socket is authorized: watched as soon as it is.
        store.setSelectedCommunityId("community-trade")
        connection.start(scope)

        // first() suspends until the first data update arrives; the timeout fails the test after
        // ten seconds instead of hanging.
        val presence = withTimeout(10_000) { socket.messages.filterIsInstance<DataUpdateResponse>().first() }
        // The update must name the watched community, its kind and its participant list from the
        // sample data.
        assertEquals("community", presence.payload.kind)
        assertEquals("community-trade", presence.payload.id)
        assertEquals(listOf("user-ada"), presence.payload.participants)
    }

    @Test
    fun aSocketLostAfterAuthorizationIsAuthorizedAgainAndWatchesAgain() = runBlocking {
        var token = signIn()
        // The lambda captures the var, so each authorization reads the token as it is at that
        // moment, including the one signed in again below.
        val connection = RtmConnection(socket, authorization, { token }, uuids)
        // The watch is added to the repository directly, with no selection store or observer.
        CyclicWatchRepository<WatchableElement.Community>(connection, scope).add(WatchableElement.Community("community-trade"))
        connection.start(scope)
        // A filtered view of socket.messages; each call below collects it anew.
        val presences = socket.messages.filterIsInstance<DataUpdateResponse>()
        withTimeout(10_000) { presences.first() }

        // The server goes away, and comes back where the settings point.
        backend.close()
        // Waits for the connection to report that it is no longer authorized once the server is
        // gone.
        withTimeout(10_000) { connection.authorized.first { !it } }
        // Starts a new server and writes its URL into the property again, so the new sign-in
        // reaches it.
        startBackend()
        token = signIn()

        // Reconnecting and authorizing again is given up to twenty seconds.
        withTimeout(20_000) { connection.authorized.first { it } }
        // drop(1) skips one update, and the next update must again name the same community.
        assertEquals("community-trade", withTimeout(10_000) { presences.drop(1).first() }.payload.id)
    }

    @Test
    fun anUnknownTokenIsNotAuthorized() = runBlocking {
        // No RtmConnection is used here, so the socket is opened by hand; authorize returns null
        // for a token the backend does not know.
        socket.open()
        assertNull(authorization.authorize("not-a-token"))
    }
}
