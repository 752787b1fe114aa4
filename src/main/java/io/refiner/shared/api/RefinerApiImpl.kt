/*
 * Sends each SDK call as a JSON POST to a per-project path under the environment's base URL and
 * decodes the reply into a BaseResponse. One Ktor HttpClient, built at construction from the given
 * engine, carries JSON negotiation, logging routed into the SDK logger, and a 30-second timeout.
 * Every endpoint method fills its request through the shared apiRequest extension, which sets the
 * content type, an optional bearer token, the body and the URL. The only state held is the client,
 * the logger and the environment, so the calls need no particular order.
 */
package io.refiner.shared.api

import co.touchlab.kermit.Logger as AppLogger
import co.touchlab.kermit.Severity
import co.touchlab.stately.ensureNeverFrozen
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import io.refiner.shared.model.BaseResponse
import io.refiner.shared.model.request.FormActionRequest
import io.refiner.shared.model.request.IdentifyUserRequest
import io.refiner.shared.model.request.PingRequest
import io.refiner.shared.model.request.ShowFormRequest
import io.refiner.shared.model.request.StartSessionRequest
import io.refiner.shared.model.request.SubmitFormRequest
import io.refiner.shared.model.request.TrackEventRequest
import io.refiner.shared.model.request.TrackScreenRequest
import kotlinx.serialization.json.Json

/**
 * Each endpoint takes a request model, a projectId and a nullable token. Nothing here catches
 * network, timeout or decoding exceptions, so they reach the caller.
 */
class RefinerApiImpl(
    private val log: AppLogger,
    engine: HttpClientEngine,
    private val environment: Environment
) : RefinerApi {

    private val client: HttpClient = HttpClient(engine) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets the server add fields without breaking decoding.
            // coerceInputValues uses a property's default when the server sends null for a
            // non-nullable field or an unknown enum value. encodeDefaults sends fields even when
            // they are left at their default.
            json(Json {
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = true
                prettyPrint = false
                coerceInputValues = true
            })
        }
        install(Logging) {
            logger = object : Logger {
                // Forwards HTTP logs to the SDK logger at verbose level.
                override fun log(message: String) {
                    val logger = this@RefinerApiImpl.log
                    val tag = logger.tag
                    // Skips processLog when verbose output is filtered out. Because level is ALL,
                    // headers and bodies of each request and response are passed in here.
                    if (logger.config.minSeverity <= Severity.Verbose) {
                        logger.processLog(Severity.Verbose, tag, null, message)
                    }
                }
            }
            level = LogLevel.ALL
        }
        install(HttpTimeout) {
            // The same 30,000 ms value bounds connecting, socket inactivity and the whole request,
            // so no call runs longer than 30 seconds.
            val timeout = 30_000L
            connectTimeoutMillis = timeout
            socketTimeoutMillis = timeout
            requestTimeoutMillis = timeout
        }
    }

    init {
        // Kotlin/Native's old memory model: this instance must never be frozen (a no-op on the JVM).
        ensureNeverFrozen()
    }

    /**
     * Sets the URL's path to the given path, replacing any path the base URL had while keeping its
     * scheme, host and port.
     */
    private fun HttpRequestBuilder.apiRequest(
        path: String,
        body: Any? = null,
        token: String?
    ) {
        contentType(ContentType.Application.Json)
        // A null token (none handed back by the server yet) sends no Authorization header.
        if (token != null) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
        // A null body sends no content. A non-null one is serialized by ContentNegotiation with
        // the Json settings above.
        body?.let { setBody(it) }
        // The base URL is read from the environment on every request and is not cached at
        // construction.
        with(environment.getUrl()) {
            url {
                takeFrom(this@with)
                encodedPath = path
            }
        }
    }

    /**
     * projectId goes as given into a path treated as already encoded. A "/" in it would therefore
     * add a path segment.
     */
    override suspend fun dismissForm(formActionRequest: FormActionRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/dismiss-form", formActionRequest, token)
        }.body()
    }

    override suspend fun identifyUser(identifyUserRequest: IdentifyUserRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/identify-user", identifyUserRequest, token)
        }.body()
    }

    override suspend fun markFormAsShown(formActionRequest: FormActionRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/mark-form-as-shown", formActionRequest, token)
        }.body()
    }

    /**
     * Posts to the same submit-form path and with the same request type as submitForm.
     */
    override suspend fun partialSubmitForm(submitFormRequest: SubmitFormRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/submit-form", submitFormRequest, token)
        }.body()
    }

    override suspend fun ping(pingRequest: PingRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/ping", pingRequest, token)
        }.body()
    }

    override suspend fun showForm(showFormRequest: ShowFormRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/show-form", showFormRequest, token)
        }.body()
    }

    override suspend fun startSession(startSessionRequest: StartSessionRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/start-session", startSessionRequest, token)
        }.body()
    }

    override suspend fun submitForm(submitFormRequest: SubmitFormRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/submit-form", submitFormRequest, token)
        }.body()
    }

    override suspend fun trackEvent(trackEventRequest: TrackEventRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/track-event", trackEventRequest, token)
        }.body()
    }

    /**
     * Like the other endpoints, the reply is decoded into BaseResponse whatever the HTTP status.
     */
    override suspend fun trackScreen(trackScreenRequest: TrackScreenRequest, projectId: String, token: String?): BaseResponse {
        return client.post {
            apiRequest("mobile-sdk/v1/$projectId/track-screen", trackScreenRequest, token)
        }.body()
    }
}
