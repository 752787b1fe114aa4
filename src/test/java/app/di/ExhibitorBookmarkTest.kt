/*
 * Checks that toggling a bookmark through the exhibitor bookmark use case, wired as
 * ExhibitorsModule builds it, reaches the server and shows in the user's exhibitor list. signIn
 * posts the login mutation directly to the local backend with OkHttp and wraps the returned token
 * in an AccessTokenProvider, which feeds the Apollo client that the meeting and exhibitor
 * repositories are built on. The list is read before and after the toggle, and the communicator's
 * stream is subscribed to before toggling so its published filter is captured. The toggled row,
 * the published filter, the relisted exhibitor's bookmark state and the exhibitor id list are then
 * checked.
 */
package app.di

import app.exhibitor.ExhibitorContext
import app.exhibitor.ExhibitorRef
import backend.Backend
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.MeetingIdEvents
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkCommunicator
import exhibitor.BookmarkFilter
import exhibitor.Exhibitor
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bookmarking an exhibitor through the app's use case, as ExhibitorsModule joins it, lists it among the user's exhibitors. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorBookmarkTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aBookmarkedExhibitorIsKeptByTheServerAndListedAsBookmarked() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val apollo = ApolloClients.core(signIn("ada"))
        // The exhibitor repository needs a meeting repository, which in turn takes the slots
        // repository and a session converter; all of them share one Apollo client and so one
        // token.
        val meetings = MeetingsModule.meetingRepository(CoreApolloClient(apollo), apollo, BrileDorModule.slotsRepository(apollo), MeetingIdEvents(), SessionsModule.sessionDetailsConverter())
        val repository = ExhibitorsModule.exhibitorRepository(apollo, SessionsModule.sessionDetailsConverter(), meetings)
        val communicator = ExhibitorBookmarkCommunicator()
        // The bookmark repository wraps the same exhibitor repository instance that the later
        // reads go through.
        val useCase = ExhibitorsModule.exhibitorBookmarkUseCase(ExhibitorsModule.exhibitorBookmarkRepository(repository), communicator)
        val summit = ContentContext.Event("event-summit")
        // The user's exhibitors of the event ("my visits"): none bookmarked yet.
        assertEquals(emptyList<ExhibitorRef?>(), repository.observeContent(summit, null).first().items)
        // A local model marked as not bookmarked; the toggle is expected to turn Bookmarked(false)
        // into Bookmarked(true).
        val acme = Exhibitor("exhibitor-acme", "Acme Robotics", null, "A3", null, null, null,
            ExhibitorContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)))
        assertEquals(Bookmark.BookmarkState.Bookmarked(false), acme.context.bookmark)
        // Subscribed before the toggle so its emission is recorded; the test observer's values()
        // are checked after the toggle.
        val published = communicator.observe().test()

        val row = useCase.toggle(acme).first()

        assertEquals(Bookmark.BookmarkState.Bookmarked(true), row.context.bookmark)
        // single() requires exactly one published value for this one toggle, and the filter must
        // match the exhibitor that was toggled.
        assertTrue(BookmarkFilter.matches(acme, published.values().single()))
        // Only WithEvent entries carry an event bookmark, so other ref kinds are dropped before
        // the checks.
        val relisted = repository.observeContent(summit, null).first().items.filterIsInstance<ExhibitorRef.WithEvent>()
        assertEquals(listOf("Acme Robotics"), relisted.map { it.basic.name })
        assertEquals(Bookmark.BookmarkState.Bookmarked(true), relisted.single().withEvent.bookmark)
        assertEquals(listOf("exhibitor-acme"), repository.observeExhibitorIds("event-summit").first())
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        // The dollar signs are escaped so Kotlin keeps them as GraphQL variable markers; key and
        // secret travel in the separate variables map.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        // Keys are built from the name with "-key" and "-secret" suffixes, so a name n sends n-key
        // and n-secret.
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response; each getJSONObject throws if its level is missing, for example
        // when the reply holds errors instead of data.
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider hands the same token to every request made through the client.
        return AccessTokenProvider { token }
    }
}
