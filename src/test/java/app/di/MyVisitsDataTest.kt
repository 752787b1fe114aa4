/*
 * Checks the videos and schedule repositories from BrileDorModule against a local backend. Each
 * repository is built on a client whose token comes from signIn. signIn sends the login as a raw
 * GraphQL POST over OkHttp and parses the JSON reply by hand. Each test sets the base URL property
 * before building anything and reads only the first emission of each repository flow. The After
 * hook clears the property and closes the backend.
 */
package app.di

import backend.Backend
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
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
import org.junit.runner.RunWith
import schedule.MyScheduleCommunityItem
import schedule.UserMeetingScheduleItem
import org.robolectric.RobolectricTestRunner

/** My visits' data as BrileDorModule joins it, from the stand-in, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MyVisitsDataTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theUsersBookmarkedOnDemandSessionsAreTheirVideos() = runBlocking {
        // Set before ApolloClients.core is called below, so the client targets this test's
        // backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val repository = BrileDorModule.myVideosRepository(ApolloClients.core(signIn("ben")), SessionsModule.sessionDetailsConverter())

        // first() takes the first emitted page and cancels the flow.
        val inEvent = repository.getMyVideosAtEventLevel("event-expo", null).first()
        assertEquals(listOf("Port automation replay"), inEvent.items.map { it.title })
        // All the bookmarked on-demand videos fit on one page.
        assertEquals(false, inEvent.pageInfo.hasNextPage)
        // The event's other bookmarked sessions are not on demand.
        assertEquals(emptyList<String>(), repository.getMyVideosAtEventLevel("event-summit", null).first().items.map { it.title })
        // The same video is found at community level as at event level.
        assertEquals(listOf("Port automation replay"), repository.getMyVideosAtCommunityLevel("community-trade", null).first().items.map { it.title })
    }

    @Test
    fun theUsersScheduleHoldsTheirBookmarkedSessionsAndTheirMeetingsByStart() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val repository = BrileDorModule.myScheduleRepository(ApolloClients.core(signIn("ben")), SessionsModule.sessionDetailsConverter())

        // The elements come sorted by start, with sessions and meetings interleaved.
        val agenda = repository.getMyScheduleAtEventLevel("event-summit").first().elements
        assertEquals(
            listOf("Opening keynote", "Gripper workshop", "meeting-ada-ben-workshop", "meeting-ada-ben-lunch", "Safety panel"),
            agenda.map {
                when (it) {
                    is MyScheduleCommunityItem -> it.sessionDetailsWithConflictStatus.session.title
                    is UserMeetingScheduleItem -> it.item.meetingData.id
                    else -> it.toString()
                }
            },
        )
        // The keynote overlaps the workshop Ben also bookmarked; the panel overlaps nothing.
        assertEquals(true, (agenda.first() as MyScheduleCommunityItem).sessionDetailsWithConflictStatus.hasConflict)
        // The last element, the panel, has no conflict.
        assertEquals(false, (agenda.last() as MyScheduleCommunityItem).sessionDetailsWithConflictStatus.hasConflict)
        // At community level the schedule holds only the on-demand session.
        assertEquals(
            listOf("Port automation replay"),
            repository.getMyScheduleAtCommunityLevel("community-trade", null).first().items.map { it.sessionDetailsWithConflictStatus.session.title },
        )
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        // Kotlin string interpolation is escaped so the $key and $secret variables reach the
        // server literally.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        // Credentials follow the pattern "<name>-key" and "<name>-secret", built from the name
        // argument.
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response. getJSONObject throws JSONException when a level is missing, for
        // example when the reply carries errors and no data.
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider always returns the same fixed token.
        return AccessTokenProvider { token }
    }
}
