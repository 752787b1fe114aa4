/*
 * Turns calls for form, session, event and screen tracking into Refiner API requests, each wrapped
 * in a Flow that emits a loading state and then one result state. Each private network method
 * reads the user id, project id, signature, token and locale from the key-value store, copies them
 * into the caller's request, sends it, keeps any token the response returns, and turns exceptions
 * into error states. The store is the shared state, plus the in-memory formViewUuid:
 * markFormAsShown sets it, and dismiss and submit calls read it, so the form must be marked shown
 * first for them to carry its view id.
 */
package io.refiner.shared.businessmodel

import io.refiner.shared.LibKoinComponent
import io.refiner.shared.api.RefinerApi
import io.refiner.shared.ext.addUpdateJsoObject
import io.refiner.shared.ext.toJsonElement
import io.refiner.shared.ext.toJsonString
import io.refiner.shared.injectLogger
import io.refiner.shared.model.BaseResponse
import io.refiner.shared.model.DataState
import io.refiner.shared.model.request.FormActionRequest
import io.refiner.shared.model.request.IdentifyUserRequest
import io.refiner.shared.model.request.PingRequest
import io.refiner.shared.model.request.ShowFormRequest
import io.refiner.shared.model.request.StartSessionRequest
import io.refiner.shared.model.request.SubmitFormRequest
import io.refiner.shared.model.request.TrackEventRequest
import io.refiner.shared.model.request.TrackScreenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import preferences.KeyValueStore
import co.touchlab.stately.ensureNeverFrozen
import org.koin.core.component.inject

/**
 * Gets its store and API client lazily from Koin, so both must be registered before the first
 * property read or request; every value except formViewUuid lives in the key-value store and is
 * shared with any other code using the same keys.
 */
class RefinerModel : LibKoinComponent {

    companion object {
        /**
         * Returned in DataState.error, with no request sent, when the store lacks a project id or
         * a user id.
         */
        private const val PROJECT_ID_REQUIRED = "ProjectId is required!"
        private const val USER_ID_REQUIRED = "UserId is required!"
    }

    private val log by injectLogger(this)

    private val settings: KeyValueStore by inject()
    private val refinerApi: RefinerApi by inject()

    /**
     * Held only in memory, so it is lost when a new instance is created, and a second
     * markFormAsShown replaces the first form's value.
     */
    private var formViewUuid: String? = null

    /**
     * Read from the store on every access, so values written elsewhere reach the next request
     * without refreshing this object.
     */
    private val contextualData: String?
        get() = settings.getString("CONTEXTUAL_DATA")

    private val locale: String?
        get() = settings.getString("LOCALE")

    private val projectId: String?
        get() = settings.getString("PROJECT_ID")

    /**
     * markFormAsShown adds the stored user traits to its request only when this flag is true.
     */
    private val setUserCalled: Boolean
        get() = settings.getBoolean("SET_USER_CALLED", false)

    /**
     * Assigning null removes the key instead of storing null; identifyUser assigns it, so an
     * identify request without a signature clears an older one.
     */
    private var signature: String?
        get() = settings.getString("SIGNATURE")
        set(value) {
            value?.let {
                settings.putString("SIGNATURE", value)
            } ?: settings.remove("SIGNATURE")
        }

    /**
     * Sent with every API call; a response with a token replaces it, and a response without one
     * leaves the old token in place.
     */
    private val token: String?
        get() = settings.getString("TOKEN")

    private fun setToken(value: String) {
        settings.putString("TOKEN", value)
    }

    private val userId: String?
        get() = settings.getString("USER_ID")

    private val userTraits: String?
        get() = settings.getString("USER_TRAITS")

    /**
     * Set by ping, startSession and trackScreen from their requests; assigning null removes the
     * stored key.
     */
    var screenName: String?
        get() = settings.getString("SCREEN_NAME")
        set(value) {
            value?.let {
                settings.putString("SCREEN_NAME", value)
            } ?: settings.remove("SCREEN_NAME")
        }

    init {
        // Makes the Kotlin/Native runtime throw if this object is ever frozen, since formViewUuid
        // must stay writable.
        ensureNeverFrozen()
    }

    /**
     * Sends the stored formViewUuid as the previous action and always drops any contact attributes
     * the caller supplied.
     */
    private suspend fun dismissFormViaNetwork(formActionRequest: FormActionRequest): DataState<BaseResponse> {
        try {
            // The elvis return inside the argument list leaves the method before copy runs, so
            // with no stored user id nothing is built or sent, and a store missing both ids
            // reports only the user id.
            val request = formActionRequest.copy(
                formUuid = formActionRequest.formUuid,
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                signature = signature,
                previousFormActionUuid = formViewUuid,
                contactAttributes = null,
            )
            // Checked only after the request is built; the local val shadows the stored property
            // for the rest of the method.
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseDismissForm: BaseResponse =
                refinerApi.dismissForm(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            // Keeps the newest token for the next call; a response without one does not clear the
            // stored token.
            responseDismissForm.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "DismissForm request sent for formId: ${formActionRequest.formUuid}" }
            log.i { "*************" }
            return DataState(responseDismissForm)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to send dismissForm!" }
            return DataState(error = "Unable to dismissForm!")
        }
    }

    /**
     * Unlike the other calls, sends the caller's request unchanged and needs no stored user id,
     * only a project id.
     */
    private suspend fun identifyUserViaNetwork(identifyUserRequest: IdentifyUserRequest): DataState<BaseResponse> {
        try {
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseIdentifyUser: BaseResponse =
                refinerApi.identifyUser(
                    request = identifyUserRequest,
                    projectId = projectId,
                    token = token,
                )
            responseIdentifyUser.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "IdentifyUser request sent" }
            log.i { "userId: ${identifyUserRequest.contactRemoteId}" }
            identifyUserRequest.contactAttributes?.let {
                log.i { "userTraits: ${it.toJsonString()}" }
            }
            identifyUserRequest.locale?.let {
                log.i { "locale: $it" }
            }
            // Stored only after the call returns, so a failed call keeps the old signature; a null
            // signature in the request removes the stored one, and later calls go out unsigned.
            signature = identifyUserRequest.contactRemoteIdSignature?.also {
                log.i { "signature: *****" }
            }
            log.i { "*************" }
            return DataState(responseIdentifyUser)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to identify user!" }
            return DataState(error = "Unable to identify user")
        }
    }

    /**
     * Begins a form view: previousFormActionUuid is cleared, and the response's view id becomes
     * what later dismiss and submit calls send.
     */
    private suspend fun markFormAsShownViaNetwork(formActionRequest: FormActionRequest): DataState<BaseResponse> {
        try {
            var request = formActionRequest.copy(
                formUuid = formActionRequest.formUuid,
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                signature = signature,
                previousFormActionUuid = null,
            )
            // With the flag false, the caller's contact attributes go out unchanged; with it true,
            // they are replaced by the stored traits, or by null when none are stored.
            if (setUserCalled) {
                request = request.copy(
                    contactAttributes = userTraits?.let {
                        // The traits are stored as JSON text; text that is not a JSON object makes
                        // decoding throw, and the catch returns an error without sending.
                        Json.decodeFromString<JsonObject>(it)
                    },
                )
            }
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseMarkFormAsShown: BaseResponse =
                refinerApi.markFormAsShown(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseMarkFormAsShown.token?.let {
                setToken(it)
            }
            // Overwritten even with null, so a response without a view id also clears the one from
            // an earlier form.
            formViewUuid = responseMarkFormAsShown.formViewUuid
            log.i { "*************" }
            log.i { "MarkFormAsShown request sent for formId: ${formActionRequest.formUuid}" }
            log.i { "*************" }
            return DataState(responseMarkFormAsShown)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to send markFormAsShown!" }
            return DataState(error = "Unable to send markFormAsShown!")
        }
    }

    /**
     * Same steps as submitFormViaNetwork, but sent to the partial-submit endpoint.
     */
    private suspend fun partialSubmitFormViaNetwork(submitFormRequest: SubmitFormRequest): DataState<BaseResponse> {
        try {
            val userId = userId ?: return DataState(error = USER_ID_REQUIRED)
            // Merges the stored contextual data into the contact attributes when both are JSON objects
            val contactAttributes: Any? = contextualData?.let { storedContextualData ->
                submitFormRequest.contactAttributes?.let {
                    // jsonObject throws when the caller's attributes are not a JSON object, and
                    // the cast throws when the stored text is not one; both end in the catch, so
                    // nothing is sent. With contextual data stored but no caller attributes, the
                    // fallback is that same null, so the contextual data is not sent either.
                    it.toJsonElement().jsonObject?.let { attributes ->
                        attributes.addUpdateJsoObject(Json.parseToJsonElement(storedContextualData) as JsonObject)
                    }
                }
            } ?: submitFormRequest.contactAttributes
            // formViewUuid is whatever the last markFormAsShown left, or null if none ran on this
            // instance.
            val request = submitFormRequest.copy(
                formUuid = submitFormRequest.formUuid,
                contactAttributes = contactAttributes,
                contactRemoteId = userId,
                signature = signature,
                formViewUuid = formViewUuid,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responsePartialSubmitForm: BaseResponse =
                refinerApi.partialSubmitForm(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responsePartialSubmitForm.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "PartialSubmitForm request sent for formId: ${submitFormRequest.formUuid}" }
            // Logs the merged attributes, not only the caller's.
            contactAttributes?.let {
                log.i { it.toJsonString().toString() }
            }
            submitFormRequest.accountAttributes?.let {
                log.i { it.toJsonString().toString() }
            }
            log.i { "*************" }
            return DataState(responsePartialSubmitForm)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to send partialSubmitForm!" }
            return DataState(error = "Unable to send partialSubmitForm!")
        }
    }

    /**
     * User id, locale and signature always come from the store, replacing any the caller set; a
     * missing stored locale sends null.
     */
    private suspend fun pingViaNetwork(pingRequest: PingRequest): DataState<BaseResponse> {
        try {
            val request = pingRequest.copy(
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                locale = locale,
                signature = signature,
            )
            // A missing project id returns an error after the user id check, so no ping is sent.
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responsePing: BaseResponse =
                refinerApi.ping(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responsePing.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "Ping request sent" }
            log.i { "*************" }
            return DataState(responsePing)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to ping!" }
            return DataState(error = "Unable to ping!")
        }
    }

    /**
     * Fills the same stored fields as ping; the form id is kept from the caller's request.
     */
    private suspend fun showFormViaNetwork(showFormRequest: ShowFormRequest): DataState<BaseResponse> {
        try {
            val request = showFormRequest.copy(
                formUuid = showFormRequest.formUuid,
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                locale = locale,
                signature = signature,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseShowForm: BaseResponse =
                refinerApi.showForm(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseShowForm.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "ShowForm request sent for formId: ${showFormRequest.formUuid}" }
            log.i { "*************" }
            return DataState(responseShowForm)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to send showForm!" }
            return DataState(error = "Unable to send showForm!")
        }
    }

    /**
     * Same stored fields as ping; the screen name was already saved by startSession before this
     * runs.
     */
    private suspend fun startSessionViaNetwork(startSessionRequest: StartSessionRequest): DataState<BaseResponse> {
        try {
            val request = startSessionRequest.copy(
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                locale = locale,
                signature = signature,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseStartSession: BaseResponse =
                refinerApi.startSession(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseStartSession.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "StartSession request sent" }
            log.i { "*************" }
            return DataState(responseStartSession)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to startSession!" }
            return DataState(error = "Unable to startSession!")
        }
    }

    /**
     * Uses the stored user id and signature and the in-memory formViewUuid, so a submit with no
     * earlier markFormAsShown on this instance carries a null view id.
     */
    private suspend fun submitFormViaNetwork(submitFormRequest: SubmitFormRequest): DataState<BaseResponse> {
        try {
            // Read once into a local val so the merge and the request use the same value.
            val userId = userId ?: return DataState(error = USER_ID_REQUIRED)
            // Merges the stored contextual data into the contact attributes when both are JSON objects
            val contactAttributes: Any? = contextualData?.let { storedContextualData ->
                submitFormRequest.contactAttributes?.let {
                    it.toJsonElement().jsonObject?.let { attributes ->
                        attributes.addUpdateJsoObject(Json.parseToJsonElement(storedContextualData) as JsonObject)
                    }
                }
            } ?: submitFormRequest.contactAttributes
            val request = submitFormRequest.copy(
                formUuid = submitFormRequest.formUuid,
                contactAttributes = contactAttributes,
                contactRemoteId = userId,
                signature = signature,
                formViewUuid = formViewUuid,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseSubmitForm: BaseResponse =
                refinerApi.submitForm(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseSubmitForm.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "SubmitForm request sent for formId: ${submitFormRequest.formUuid}" }
            contactAttributes?.let {
                log.i { it.toJsonString().toString() }
            }
            submitFormRequest.accountAttributes?.let {
                log.i { it.toJsonString().toString() }
            }
            log.i { "*************" }
            return DataState(responseSubmitForm)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to send submitForm!" }
            return DataState(error = "Unable to submitForm!")
        }
    }

    /**
     * Keeps the caller's event name and replaces user id, locale and signature with stored values.
     */
    private suspend fun trackEventViaNetwork(trackEventRequest: TrackEventRequest): DataState<BaseResponse> {
        try {
            val request = trackEventRequest.copy(
                eventName = trackEventRequest.eventName,
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                locale = locale,
                signature = signature,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseTrackEvent: BaseResponse =
                refinerApi.trackEvent(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseTrackEvent.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "TrackEvent request sent for eventName: ${trackEventRequest.eventName}" }
            log.i { "*************" }
            return DataState(responseTrackEvent)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to trackEvent!" }
            return DataState(error = "Unable to trackEvent")
        }
    }

    /**
     * The caller's screen name stays in the request; the stored copy was written by trackScreen
     * before this runs.
     */
    private suspend fun trackScreenViaNetwork(trackScreenRequest: TrackScreenRequest): DataState<BaseResponse> {
        try {
            val request = trackScreenRequest.copy(
                screenName = trackScreenRequest.screenName,
                contactRemoteId = userId ?: return DataState(error = USER_ID_REQUIRED),
                locale = locale,
                signature = signature,
            )
            val projectId = projectId ?: return DataState(error = PROJECT_ID_REQUIRED)
            val responseTrackScreen: BaseResponse =
                refinerApi.trackScreen(
                    request = request,
                    projectId = projectId,
                    token = token,
                )
            responseTrackScreen.token?.let {
                setToken(it)
            }
            log.i { "*************" }
            log.i { "TrackScreen request sent for eventName: ${trackScreenRequest.screenName}" }
            log.i { "*************" }
            return DataState(responseTrackScreen)
        } catch (exc: Exception) {
            log.e(exc) { "Unable to trackScreen!" }
            return DataState(error = "Unable to trackScreen!")
        }
    }

    /**
     * Cold flow: nothing is sent until it is collected, and each collection sends a new request,
     * emitting a loading state and then exactly one result.
     */
    fun dismissForm(
        formActionRequest: FormActionRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(dismissFormViaNetwork(formActionRequest))
    }

    /**
     * The stored signature changes only when this flow is collected and the request returns.
     */
    fun identifyUser(
        identifyUserRequest: IdentifyUserRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(identifyUserViaNetwork(identifyUserRequest))
    }

    /**
     * Collect this before dismissing or submitting the same form, so those calls carry its view
     * id.
     */
    fun markFormAsShown(
        formActionRequest: FormActionRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(markFormAsShownViaNetwork(formActionRequest))
    }

    fun partialSubmitForm(
        submitFormRequest: SubmitFormRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(partialSubmitFormViaNetwork(submitFormRequest))
    }

    fun ping(
        pingRequest: PingRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        // Runs when the flow is collected, not when ping is called, and before the loading state
        // is emitted; a null screen name removes the stored one.
        screenName = pingRequest.screenName
        emit(DataState(isLoading = true))
        emit(pingViaNetwork(pingRequest))
    }

    fun showForm(
        showFormRequest: ShowFormRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(showFormViaNetwork(showFormRequest))
    }

    fun startSession(
        request: StartSessionRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        // Saved before the request, so the stored screen name changes even if the session call
        // then fails.
        screenName = request.screenName
        emit(DataState(isLoading = true))
        emit(startSessionViaNetwork(request))
    }

    fun submitForm(
        submitFormRequest: SubmitFormRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(submitFormViaNetwork(submitFormRequest))
    }

    fun trackEvent(
        trackEventRequest: TrackEventRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        emit(DataState(isLoading = true))
        emit(trackEventViaNetwork(trackEventRequest))
    }

    fun trackScreen(
        trackScreenRequest: TrackScreenRequest,
    ): Flow<DataState<BaseResponse>> = flow {
        // Like ping, the store is updated on collection whether or not the request succeeds.
        screenName = trackScreenRequest.screenName
        emit(DataState(isLoading = true))
        emit(trackScreenViaNetwork(trackScreenRequest))
    }
}
