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
import org.robolectric.RobolectricTestRunner

/** My videos, as BrileDorModule joins them: the on-demand sessions the user bookmarked, in an event or a community. */
@RunWith(RobolectricTestRunner::class)
class MyVideosTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theUsersBookmarkedOnDemandSessionsAreTheirVideos() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val repository = BrileDorModule.myVideosRepository(ApolloClients.core(signIn("ben")), SessionsModule.sessionDetailsConverter())

        val inEvent = repository.getMyVideosAtEventLevel("event-expo", null).first()
        assertEquals(listOf("Port automation replay"), inEvent.items.map { it.title })
        assertEquals(false, inEvent.pageInfo.hasNextPage)
        // The event's other bookmarked sessions are not on demand.
        assertEquals(emptyList<String>(), repository.getMyVideosAtEventLevel("event-summit", null).first().items.map { it.title })
        assertEquals(listOf("Port automation replay"), repository.getMyVideosAtCommunityLevel("community-trade", null).first().items.map { it.title })
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        return AccessTokenProvider { token }
    }
}
