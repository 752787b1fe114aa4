package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.http.HttpRequest
import com.apollographql.apollo.api.http.HttpResponse
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.network.http.HttpInterceptor
import com.apollographql.apollo.network.http.HttpInterceptorChain
import com.apollographql.apollo.network.ws.GraphQLWsProtocol
import com.dravono.apps.android.chatapi.type.DateTime
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.core.graphql.DateParser
import java.time.ZonedDateTime

/**
 * Builds the core and chat ApolloClients on ApiSettings, with the Core_DateTime scalar and the
 * bearer token of the signed-in user.
 */
object ApolloClients {

    fun core(tokenProvider: AccessTokenProvider?): ApolloClient =
        ApolloClient.Builder()
            .serverUrl(ApiSettings.coreGraphQlUrl)
            .addCustomScalarAdapter(Core_DateTime.type, DateTimeAdapter)
            .addHttpInterceptor(ServerUrlInterceptor(readOnce { ApiSettings.coreGraphQlUrl }))
            .addHttpInterceptor(AuthorizationInterceptor(tokenProvider))
            .addInterceptor(TokenRejectionInterceptor(tokenProvider))
            // The notification counter's subscriptions go over graphql-transport-ws, as the chat's do
            .webSocketServerUrl(readOnce { ApiSettings.coreWebSocketUrl })
            .wsProtocol(
                GraphQLWsProtocol.Factory(
                    connectionPayload = {
                        tokenProvider?.accessToken()?.let { mapOf("Authorization" to "Bearer $it") }
                    },
                ),
            )
            .build()

    fun chat(tokenProvider: AccessTokenProvider?): ApolloClient =
        ApolloClient.Builder()
            .serverUrl(ApiSettings.chatGraphQlUrl)
            .addCustomScalarAdapter(Core_DateTime.type, DateTimeAdapter)
            .addCustomScalarAdapter(DateTime.type, DateTimeAdapter)
            .addHttpInterceptor(ServerUrlInterceptor(readOnce { ApiSettings.chatGraphQlUrl }))
            .addHttpInterceptor(AuthorizationInterceptor(tokenProvider))
            .webSocketServerUrl(readOnce { ApiSettings.chatWebSocketUrl })
            // graphql-transport-ws; the token goes in connection_init, as browsers can't set headers
            .wsProtocol(
                GraphQLWsProtocol.Factory(
                    connectionPayload = {
                        tokenProvider?.accessToken()?.let { mapOf("Authorization" to "Bearer $it") }
                    },
                ),
            )
            // A new session's close reopens the socket with the new token, its subscriptions kept
            .webSocketReopenWhen { e, _ -> e.message == SESSION_CHANGED }
            .build()

    const val SESSION_CHANGED = "The session changed"

    /**
     * The setting is read at each request until a run has given it, then kept: the clients are built
     * at the app's start, which may come before a run points the app at its server.
     */
    private fun readOnce(setting: () -> String): suspend () -> String {
        var kept: String? = null
        return { kept ?: setting().also { if (System.getProperty(ApiSettings.BASE_URL_PROPERTY) != null) kept = it } }
    }

    private class ServerUrlInterceptor(private val serverUrl: suspend () -> String) : HttpInterceptor {
        override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse =
            chain.proceed(request.newBuilder(url = serverUrl()).build())
    }

    private class AuthorizationInterceptor(private val tokenProvider: AccessTokenProvider?) : HttpInterceptor {
        override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
            val token = tokenProvider?.accessToken() ?: return chain.proceed(request)
            return chain.proceed(request.newBuilder().addHeader("Authorization", "Bearer $token").build())
        }
    }

    /** Tells the token provider when a request that carried its token gets UNAUTHENTICATED back. */
    private class TokenRejectionInterceptor(private val tokenProvider: AccessTokenProvider?) : ApolloInterceptor {
        override fun <D : Operation.Data> intercept(request: ApolloRequest<D>, chain: ApolloInterceptorChain): Flow<ApolloResponse<D>> {
            val token = tokenProvider?.accessToken() ?: return chain.proceed(request)
            return chain.proceed(request).onEach { response ->
                if (response.errors.orEmpty().any { it.extensions?.get("code") == "UNAUTHENTICATED" } &&
                    tokenProvider.accessToken() == token
                ) {
                    tokenProvider.onTokenRejected()
                }
            }
        }
    }

    /** Core_DateTime is an ISO-8601 date-time with offset. */
    private object DateTimeAdapter : Adapter<ZonedDateTime> {
        private val dateParser = DateParser()

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ZonedDateTime =
            dateParser.parse(reader.nextString()!!)

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ZonedDateTime) {
            writer.value(value.toOffsetDateTime().toString())
        }
    }
}
