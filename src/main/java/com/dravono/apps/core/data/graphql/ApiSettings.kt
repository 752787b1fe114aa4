package com.dravono.apps.core.data.graphql

/**
 * The one place that says where the backend is. A run points the app at its server with the system
 * property dravono.api.url; every GraphQL, REST and socket address is built on it.
 */
object ApiSettings {
    const val BASE_URL_PROPERTY = "dravono.api.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080"

    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).trimEnd('/')

    val coreGraphQlUrl: String get() = "$baseUrl/graphql"
    val chatGraphQlUrl: String get() = "$baseUrl/chat/graphql"

    // Same paths as the queries, over ws(s) for graphql-transport-ws subscriptions
    val coreWebSocketUrl: String get() = coreGraphQlUrl.replaceFirst("http", "ws")

    // Same path as chat queries, over ws(s) for graphql-transport-ws subscriptions
    val chatWebSocketUrl: String get() = chatGraphQlUrl.replaceFirst("http", "ws")

    // The real-time socket (watching communities, events and the like)
    val rtmUrl: String get() = "$baseUrl/rtm".replaceFirst("http", "ws")
}
