/*
 * Builds ChatsRepositoryImpl with the same kinds of parts used in the app, each signed in with its
 * own token from the backend's login mutation. It checks two things: a message sent by Ada reaches
 * Ben's live subscription and his unread count, and voting on a question first shows a local
 * update and then the server's count. signedInAs gives the repository a current user, and signIn
 * gives it the access token that chat requests carry.
 */
package com.dravono.apps.core.data

import org.robolectric.RuntimeEnvironment
import app.chat.messages.ChatMessageFactory
import app.chat.messages.PollMessageCreator
import app.chat.messages.QuestionMessageCreator
import app.chat.messages.RegularMessageCreator
import app.chat.messages.SystemMessageCreator
import app.chat.messages.VideoMessageCreator
import appstate.AppStateManager
import attachments.AttachmentToTypeConverter
import backend.Backend
import chatmodel.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.ChatroomMessageMapper
import com.dravono.apps.feature.chat.chatroom.MessageVoteHandler
import chat.ChannelSimpleDataConverter
import chat.ChannelUserAccountConverter
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.ChatApi
import com.dravono.apps.core.data.graphql.S3UploadClient
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.data.model.SelfUser
import fileupload.FileUploadInfoResolver
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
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
import publicchannel.ExternalLinkInputGenerator
import publicchannel.PublicChannelConverter
import scheduler.SchedulerProvider
import session.SessionDetailsConverter
import videocall.CallRoomConverter

@RunWith(RobolectricTestRunner::class)
class ChatsRepositoryImplTest {
    /**
     * Started per test instance and closed in tearDown.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSentMessageReachesTheChatApiAndComesBackLiveToTheOtherMember() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val ada = repository("ada")
        val ben = repository("ben")
        // Ben subscribes before Ada sends, so the message can arrive live. The one-second sleep
        // gives the subscription time to open.
        val live = ben.observeChannelMessages("channel-ada-ben").test()
        Thread.sleep(1_000) // the subscription is open on the stand-in

        val sent = ada.sendTextMessage("channel-ada-ben", "Booth 12 it is", emptyList())
            .blockingGet().sendMessage.messageFragment

        assertEquals("Booth 12 it is", sent.content)
        assertEquals("user-ada", sent.sender?.userFragment?.id)
        // awaitCount(1) waits for one value, up to TestObserver's default timeout. The live value
        // must equal the message Ada's send returned.
        assertEquals(listOf(sent), live.awaitCount(1).values())
        val page = ben.getChannelUsersPage(0).blockingFirst()
        // Ben has one unseen message in the channel he shares with Ada.
        assertEquals(1, page.elements.first { it.channelId == "channel-ada-ben" }.notSeenMessageCount)
    }

    @Test
    fun anUpVoteShowsAtOnceThenAsTheServerCountedIt() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val ada = repository("ada")
        val mapper = ChatroomMessageMapper(
            ChatMessageFactory(VideoMessageCreator(), RegularMessageCreator(), QuestionMessageCreator(), PollMessageCreator(), SystemMessageCreator(AttachmentToTypeConverter(RuntimeEnvironment.getApplication().resources))),
        )
        // The cast fails if message-3 does not map to a QuestionMessage.
        val question = mapper.mapMessage(ada.getMessagesByIds("message-3").blockingGet().single()) as QuestionMessage

        // toList collects every emission of the vote. Expected values: the question starts not
        // upvoted with 1 vote, the local update shows upvoted with 2, and the server's answer
        // repeats upvoted with 2.
        val shown = MessageVoteHandler(ada, AppStateManager(RuntimeEnvironment.getApplication()), mapper)
            .voteOnMessage(question).toList().blockingGet()

        assertEquals(listOf(false to 1, true to 2, true to 2), listOf(question, *shown.toTypedArray()).map { it.isUpvoted to it.votesCount })
    }

    /** The repository as ChatModule builds it, for a user signed in on the stand-in. */
    private fun repository(name: String): ChatsRepositoryImpl {
        // One converter instance serves both PublicChannelConverter and the repository.
        val channelConverter = ChannelSimpleDataConverter()
        // Arguments are positional. The lambda that raises an error is for the core client, so any
        // core call fails the test.
        return ChatsRepositoryImpl(
            signedInAs("user-$name"),
            ChatApi(ApolloClients.chat(signIn(name))),
            S3UploadClient(OkHttpClient()),
            FileUploadInfoResolver(RuntimeEnvironment.getApplication().contentResolver),
            SchedulerProvider(),
            { error("no core calls here") },
            CallRoomConverter(),
            Dispatchers.IO,
            PublicChannelConverter(channelConverter),
            ExternalLinkInputGenerator(),
            channelConverter,
            ChannelUserAccountConverter(),
            SessionDetailsConverter(),
        )
    }

    /** Only AuthRepository's current user is read here. */
    private fun signedInAs(userId: String): AuthRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            check(method.name == "getCurrentUser") { method.name }
            // Only the id is set to a real value. The proxy runs check first, so any call other
            // than getCurrentUser throws with the method's name, including Object methods such as
            // toString.
            SelfUser(userId, "", "", emptyList(), false, null, null, null, intercomUserHash = null)
        } as AuthRepository

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that chat requests carry. */
    private fun signIn(name: String): AccessTokenProvider {
        // The dollar signs are escaped so Kotlin passes the GraphQL variables through instead of
        // interpolating them.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "$name-key", "secret" to "$name-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response. A reply missing any of the nested objects throws a
        // JSONException, which fails the test before a repository is built.
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider always returns the token fetched at sign-in. It never fetches a new one.
        return AccessTokenProvider { token }
    }
}
