/*
 * Declares the ten calls the SDK makes to the Refiner server; each suspends, takes a serializable
 * request body, the project id and the optional bearer token, and returns the common BaseResponse.
 */
package io.refiner.shared.api

import io.refiner.shared.model.BaseResponse
import io.refiner.shared.model.request.FormActionRequest
import io.refiner.shared.model.request.IdentifyUserRequest
import io.refiner.shared.model.request.PingRequest
import io.refiner.shared.model.request.ShowFormRequest
import io.refiner.shared.model.request.StartSessionRequest
import io.refiner.shared.model.request.SubmitFormRequest
import io.refiner.shared.model.request.TrackEventRequest
import io.refiner.shared.model.request.TrackScreenRequest

/**
 * The Refiner REST API; token is the bearer token the server last handed back, if any.
 */
interface RefinerApi {
    /**
     * dismissForm and markFormAsShown take the same FormActionRequest, which names the form by its
     * uuid.
     */
    suspend fun dismissForm(request: FormActionRequest, projectId: String, token: String?): BaseResponse
    suspend fun identifyUser(request: IdentifyUserRequest, projectId: String, token: String?): BaseResponse
    suspend fun markFormAsShown(request: FormActionRequest, projectId: String, token: String?): BaseResponse
    /**
     * Takes the same SubmitFormRequest as submitForm, whose body carries the isPartial flag.
     */
    suspend fun partialSubmitForm(request: SubmitFormRequest, projectId: String, token: String?): BaseResponse
    /**
     * ping and startSession send bodies with the same fields: a nullable screen name plus the
     * contact's identity and app info.
     */
    suspend fun ping(request: PingRequest, projectId: String, token: String?): BaseResponse
    suspend fun showForm(request: ShowFormRequest, projectId: String, token: String?): BaseResponse
    suspend fun startSession(request: StartSessionRequest, projectId: String, token: String?): BaseResponse
    suspend fun submitForm(request: SubmitFormRequest, projectId: String, token: String?): BaseResponse
    suspend fun trackEvent(request: TrackEventRequest, projectId: String, token: String?): BaseResponse
    suspend fun trackScreen(request: TrackScreenRequest, projectId: String, token: String?): BaseResponse
}
