package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.chatapi.SendMessageMutation
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import java.net.InetAddress
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatApiTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSentMessageReachesTheChatApiAndComesBackLiveOnItsChannel() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, server.url("/").toString())
        server.enqueue(MockResponse.Builder().body("""{"data":{"sendMessage":$MESSAGE}}""").build())
        // The channel subscription, spoken as graphql-transport-ws: ack the init, answer the subscribe.
        server.enqueue(
            MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    val message = JSONObject(text)
                    when (message.getString("type")) {
                        "connection_init" -> webSocket.send("""{"type":"connection_ack"}""")
                        "subscribe" -> webSocket.send(
                            """{"id":"${message.getString("id")}","type":"next","payload":{"data":{"channelMessages":$MESSAGE}}}""",
                        )
                    }
                }
            }).build(),
        )
        val chatApi = ChatApi(ApolloClients.chat { "token-1" })

        val sent = chatApi.sendMessage(
            CreateMessageInput(channelId = "channel-1", body = Optional.present("Hello")),
            "user-1",
        ).blockingGet()
        val live = chatApi.observeChannelMessages("channel-1").blockingFirst()

        assertEquals("Hello", sent.sendMessage.messageFragment.content)
        assertEquals(ZonedDateTime.parse("2024-05-01T09:30:00+02:00"), sent.sendMessage.messageFragment.createdAt)
        assertEquals(sent.sendMessage.messageFragment, live)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/chat/graphql", request.url.encodedPath)
        assertEquals("Bearer token-1", request.headers["Authorization"])
        val body = request.body!!.utf8()
        assertTrue(body, body.contains(SendMessageMutation.OPERATION_DOCUMENT))
        assertTrue(body, body.contains(""""input":{"channelId":"channel-1","body":"Hello"}"""))
        assertTrue(body, body.contains(""""asUser":"user-1""""))
    }

    private companion object {
        const val MESSAGE = """{"__typename":"Message","id":"message-1","channelId":"channel-1","type":"regular",
            "content":"Hello","createdAt":"2024-05-01T09:30:00+02:00","score":0,"ownVote":"NONE","isDeleted":false,
            "isSeen":false,"sender":{"__typename":"User","id":"user-1","externalRessource":null},"mentions":[],
            "reactions":[],"attachments":[],"videoCallRoom":null}"""
    }
}
