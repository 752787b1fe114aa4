/*
 * Checks which of a signed-in user's agenda sessions are reported as conflicting with a given
 * session, against a local backend. The test signs in by posting a GraphQL login mutation with
 * OkHttp, wraps the token in an AccessTokenProvider, and builds the session client with it. The
 * local conflicts function takes the client's first result, converts it with the app's converters,
 * and keeps only the ids of session items.
 */
package app.di

import app.meeting.AgendaItem
import app.meeting.UserAgendaConflictsConverter
import app.meeting.UserAgendaConflictsDataConverter
import backend.Backend
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.core.SessionApolloClient
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.EventFilterGenerator
import session.SessionDetailsConverter

/** A session's conflicts with the user's agenda: what overlaps it in time, read from the stand-in and converted. */
class SessionAgendaConflictsTest {
    /**
     * Created per test instance; stop clears the property and then closes it.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun onlyTheOverlappingSessionsOfTheAgendaConflict() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val client = SessionApolloClient(ApolloClients.core(signIn("ben")), EventFilterGenerator())
        val converter = UserAgendaConflictsDataConverter(
            UserAgendaConflictsConverter(BrileDorModule.meetingDataMapper(), SessionDetailsConverter()),
        )
        fun conflicts(sessionId: String) = runBlocking {
            // first() takes the flow's first emission and then stops collecting.
            val data = client.getSessionUserAgendaConflicts("event-summit", sessionId).first()
            // A missing event or conflicts list reaches the converter as null.
            converter.toSessionUserAgendaConflicts("event-summit", data.response.withEvent?.conflicts?.userAgendaConflicts)
                .userAgendaConflicts.filterIsInstance<AgendaItem.SessionItem>().map { it.session.id }
        }

        // Ben's agenda holds the keynote (9:00-10:00), the workshop (9:30-11:00) and the panel (14:00).
        assertEquals(listOf("planning-workshop"), conflicts("planning-keynote"))
        // planning-closing is expected to overlap none of the agenda's sessions, so no ids are
        // left.
        assertEquals(emptyList<String>(), conflicts("planning-closing"))
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        // The escaped dollar signs keep $key and $secret as GraphQL variables instead of Kotlin
        // templates.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        // The variables carry name-key and name-secret, so "ben" sends ben-key and ben-secret.
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response once the body has been read.
        val token = OkHttpClient().newCall(request).execute().use {
            // getJSONObject throws if any level is absent, so a failed login fails the test here.
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider returns the same token for every request.
        return AccessTokenProvider { token }
    }
}
