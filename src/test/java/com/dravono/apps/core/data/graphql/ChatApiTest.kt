package com.dravono.apps.core.data.graphql

import backend.Backend
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import java.nio.file.Path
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

@RunWith(RobolectricTestRunner::class)
class ChatApiTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSentMessageReachesTheChatApiAndComesBackLiveToTheOtherMember() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val ada = ChatApi(ApolloClients.chat(signIn("ada")))
        val ben = ChatApi(ApolloClients.chat(signIn("ben")))
        val live = ben.observeChannelMessages("channel-ada-ben").test()
        Thread.sleep(1_000) // the subscription is open on the stand-in

        val sent = ada.sendMessage(CreateMessageInput("channel-ada-ben", body = Optional.present("Booth 12 it is")), "user-ada")
            .blockingGet().sendMessage.messageFragment

        assertEquals("Booth 12 it is", sent.content)
        assertEquals("user-ada", sent.sender?.userFragment?.id)
        assertEquals(listOf(sent), live.awaitCount(1).values())
        val page = ben.getMyChannel(40, 0, listOf("user-ben")).blockingFirst()
        assertEquals(1, page.channelsUsers.first { it.channelUserFragment.channelId == "channel-ada-ben" }.channelUserFragment.notSeenMessageCount)
    }

    /** The stand-in's own sign-in (Core_loginWithSecret) gives the token that chat requests carry. */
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
