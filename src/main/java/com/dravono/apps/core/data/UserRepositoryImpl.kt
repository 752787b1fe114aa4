/*
 * Connects the app's user, contact and content features to the remote API client, the local
 * database and a file upload client. Converters turn raw API results into domain models. Callers
 * get RxJava streams, Flows or suspend results, following whatever each client returns. Contact
 * notes and ratings are sent to the server first and then written locally. When that fails, a
 * reduced copy is stored and a background sync can be scheduled, and syncContactInfos later
 * replays every stored record in small concurrent batches.
 */
package com.dravono.apps.core.data

import android.net.Uri
import android.webkit.MimeTypeMap
import tk.BookmarkStatus
import gq.ConnectionRequestContext
import scheduler.SchedulerProvider
import app.pendingconnections.mapping.ConnectionDataConverter
import app.pendingconnections.mapping.ConnectionModel
import kk.ContactInfo
import app.eventperson.domain.BasePublicUserData
import app.eventperson.domain.PersonDataConverter
import app.eventperson.domain.SelfCustomFieldsFromEventData
import app.eventperson.domain.SelfCustomFieldsMapper
import app.eventperson.domain.SimpleUserDataToUpdate
import app.eventperson.domain.UserQueryConverter
import app.eventperson.domain.UserQueryResult
import app.scancode.ScanCodeResultConverter
import app.scancode.ScanResultModel
import com.apollographql.apollo.api.Optional as ApolloOptional
import com.dravono.apps.android.coreapi.UpdateConnectionMutation
import com.dravono.apps.android.coreapi.UpdateEventPersonMutation
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
import com.dravono.apps.android.coreapi.type.Core_SendConnectionRequestInput
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.core.data.db.DatabaseFacade
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.S3UploadClient
import com.dravono.apps.core.data.graphql.core.CoreUserApiClient
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ContentRepository2
import contact.ContactStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.Locale
import java.util.Optional

/**
 * Implements ContentRepository2 over the injected clients and converters, and only
 * getContentStatus switches to ioDispatcher itself.
 */
class UserRepositoryImpl(
    private val db: DatabaseFacade,
    private val sessionManager: SessionManager,
    private val coreClient: CoreApolloClient,
    private val amazonClient: S3UploadClient,
    private val schedulerProvider: SchedulerProvider,
    private val selfCustomFieldsFromEventConverter: SelfCustomFieldsMapper,
    private val scanCodeResultConverter: ScanCodeResultConverter,
    private val connectionDataConverter: ConnectionDataConverter,
    private val userDataConverter: UserQueryConverter,
    private val contactInfoSynchronizationEnqueuer: ContactInfoScheduler,
    private val coreUserApiClient: CoreUserApiClient,
    private val publicPersonDataConverter: PersonDataConverter,
    private val personStatusChangeCommunicator: PersonStatusRepository,
    private val myBookmarksViewDataConverter: MyBookmarksViewDataConverter,
    private val ioDispatcher: CoroutineDispatcher
) : ContentRepository2 {

    /**
     * orEmpty gives callers an empty string instead of null when the session holds no self id.
     */
    override fun getCurrentUserId() = sessionManager.getSelfId().orEmpty()

    private suspend fun saveContactInfo(connectionInfo: ContactInfo) {
        db.insertConnectionInfo(connectionInfo)
    }

    override suspend fun getConnectionInfo(connectionId: String): ContactInfo? {
        return db.findConnectionInfo(connectionId)
    }

    /**
     * All five fields are wrapped in Present, so a null in data is sent as an explicit value
     * rather than left out. ignoreElement drops the mutation result and keeps only success or
     * error.
     */
    fun updateUserProfile(data: SimpleUserDataToUpdate): Completable {
        return coreClient.updateUserProfile(
            Core_UserInput(
                firstName = ApolloOptional.Present(data.firstName),
                lastName = ApolloOptional.Present(data.lastName),
                jobTitle = ApolloOptional.Present(data.jobTitle),
                profilePhoto = ApolloOptional.Present(data.photoUrl),
                organization = ApolloOptional.Present(data.organization),
            )
        ).ignoreElement()
    }

    private fun postUpload(
        fields: Map<String, String>,
        filePathUri: Uri,
        accessUrl: String
    ): Completable {
        // The picked picture is a file: its type from its extension, as createUploadUrl asked for it.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePathUri.toString())) ?: "image/jpeg"
        // requireNotNull throws when the Uri has no path, and the whole file is read into memory
        // as one byte array before the upload starts.
        return amazonClient.upload(fields, mimeType, accessUrl, File(requireNotNull(filePathUri.path)).readBytes())
    }

    /**
     * Works in two steps: it asks the API for an upload target, then posts the file there. The
     * resulting fileUrl is emitted only after the upload completes, so a failed upload never
     * yields a URL.
     */
    override fun getUploadedUrl(uri: Uri): Single<String> {
        return coreClient
            .createUploadUrl(uri)
            .observeOn(schedulerProvider.io())
            .flatMap { result ->
                val resultUri = result.result.fileUrl
                // Field names are lowercased with Locale.ROOT so the keys do not change with the
                // device locale. If two names collide after lowercasing, associate keeps the last
                // value.
                val fields = result.result.fields.associate { field ->
                    field.name.lowercase(Locale.ROOT) to field.value
                }
                val uploadUrl = result.result.url
                postUpload(fields, uri, accessUrl = uploadUrl)
                    .toSingleDefault(resultUri)
            }
    }

    override fun observeUserProfile(userId: String): Flow<Optional<UserQueryResult>> {
        return coreClient.getUser(userId)
            .map {
                // A response without a user fails the flow through requireNotNull, while a null
                // from the converter becomes an empty Optional.
                Optional.ofNullable(userDataConverter.toUserQueryResult(requireNotNull(it.user)))
            }
    }

    /**
     * On success the given info is stored unchanged. If the remote update or the local insert
     * throws, a ContactInfo holding only id, rating and note is saved instead, and a sync is
     * scheduled when enqueueSyncOnError is true.
     */
    override suspend fun syncConnectionInfo(
        info: ContactInfo,
        enqueueSyncOnError: Boolean
    ) {
        runCatching {
            updateConnection(
                userId = info.id,
                note = info.note.orEmpty(),
                rating = (info.rating?.toFloat() ?: 0f).takeIf { it >= 1f },
            )
            // The local write happens only after the remote update returned, so a stored full
            // record implies the server accepted it.
            db.insertConnectionInfo(info)
        }.onFailure {
            // syncContactInfos passes false here, so a failing batch pass does not schedule yet
            // another sync.
            if (enqueueSyncOnError) {
                contactInfoSynchronizationEnqueuer.scheduleContactInfoSync()
            }
            saveContactInfo(
                connectionInfo = ContactInfo(
                    id = info.id,
                    rating = info.rating,
                    note = info.note,
                )
            )
        }
    }

    override fun getPendingSyncCount(): Completable {
        return coreClient.getPendingSyncCount()
    }

    /**
     * Suspends until the API client returns the mutation data, and errors propagate to
     * syncConnectionInfo's runCatching.
     */
    private suspend fun updateConnection(
        userId: String,
        note: String,
        rating: Float?
    ): UpdateConnectionMutation.Data {
        return coreUserApiClient.updateConnection(
            userId = userId,
            note = note,
            rating = rating,
        )
    }

    /**
     * The raw scan result is reduced to the converter's model, and errors from the client pass
     * through unchanged.
     */
    override fun scanCode(
        content: String,
        eventId: String?,
        note: String?,
        rating: Double?
    ): Single<ScanResultModel> =
        coreClient.scanCode(content, eventId, note, rating).map { scanCode ->
            scanCodeResultConverter.convert(scanCode.result.scanCodeResult)
        }

    override fun observeConnection(connectionId: String): Flow<ConnectionModel> {
        return coreClient.getConnection(connectionId).map {
            // A response with a null connection fails the flow with IllegalArgumentException.
            connectionDataConverter.convert(requireNotNull(it.connection))
        }
    }

    fun getTermsAndConditionsState(userId: String): Single<UserTermsAndConditionsStateQuery.Data> {
        return coreClient.getTermsAndConditionsState(userId)
    }

    override fun sendConnectionRequest(
        userId: String,
        connectionRequestContext: ConnectionRequestContext?,
        message: String?,
    ): Completable {
        // contextId fills exactly one of eventId or communityId, depending on contextType. For
        // example, type "EVENT" with id "e1" sets eventId and leaves communityId absent. Any other
        // type, or a null context, leaves both absent.
        return coreClient.sendConnectionRequest(
            Core_SendConnectionRequestInput(
                userId = userId,
                eventId = ApolloOptional.presentIfNotNull(connectionRequestContext?.contextId?.takeIf { connectionRequestContext.contextType == "EVENT" }),
                communityId = ApolloOptional.presentIfNotNull(connectionRequestContext?.contextId?.takeIf { connectionRequestContext.contextType == "COMMUNITY" }),
                message = ApolloOptional.presentIfNotNull(message),
            )
        ).doOnComplete {
            // Runs only after the server completes the request, so the local PENDING status never
            // precedes a failed call.
            notifyConnectionRequestSent(userId)
        }
    }

    private fun notifyConnectionRequestSent(userId: String) {
        // Publishes a PENDING contact status for this user so that observers of person status can
        // update without refetching.
        personStatusChangeCommunicator.updatePersonStatus(
            PersonStatusChange(
                identifier = PersonStatusChangeRequest.PersonIdentifier(userId),
                status = ContactStatus.PENDING
            )
        )
    }

    override fun observeEventContents(eventId: String): Flow<SelfCustomFieldsFromEventData> {
        return coreClient
            .getSelfCustomFields(eventId).map {
                // Each emission of the upstream flow is converted separately, so the result
                // updates as often as the source does.
                selfCustomFieldsFromEventConverter.toSelfCustomFieldsFromEventData(it)
            }
    }

    override fun getPagedContacts(
        userId: String,
        after: String?
    ): Observable<ApiResponse<BasePublicUserData>> =
        coreClient.getContacts(userId, after).map { contactResult ->
            contactResult.map { contact ->
                publicPersonDataConverter.toBasePublicUserData(contact)
            }
        }

    fun updateEventPerson(
        eventPersonId: String,
        fields: List<Core_CustomFieldUnionInput>
    ): Single<UpdateEventPersonMutation.Data> {
        return coreClient.updateEventPerson(eventPersonId, fields)
    }

    fun updateUser(data: Core_UserInput): Completable {
        return coreClient.updateUser(data)
    }

    override suspend fun getContentStatus(
        contentContext: ContentContext
    ): BookmarkStatus = withContext(ioDispatcher) {
        return@withContext when (contentContext) {
            is ContentContext.Community -> {
                myBookmarksViewDataConverter.fromCommunityResponse(
                    response = requireNotNull(
                        coreClient.getCommunityView(contentContext.communityId).response
                    )
                )

            }

            is ContentContext.Event -> {
                myBookmarksViewDataConverter.fromEventData(
                    data = coreClient.getEventView(contentContext.eventId)
                )
            }
        }
    }

    /**
     * Every list the database emits starts a full pass. Each record becomes a Completable that
     * runs syncConnectionInfo, which catches its own failures, so one bad contact does not stop
     * the others. With 16 records, the chunks are 7, 7 and 2: each chunk is merged so its syncs
     * run together, and the chunks are concatenated so they run one after another.
     */
    fun syncContactInfos(): Completable = db
        .observeConnectionInfos()
        .subscribeOn(schedulerProvider.io())
        .flatMapCompletable { contactInfos ->
            contactInfos
                .map { item ->
                    rxCompletable {
                        syncConnectionInfo(info = item, enqueueSyncOnError = false)
                    }
                }
                // Up to 7 contacts are synced together, one chunk after the other.
                .chunked(7)
                .map { chunk ->
                    Observable.merge(chunk.map { it.toObservable<Any>() })
                }
                .let { Observable.concat(it) }
                .ignoreElements()
                .observeOn(schedulerProvider.io())
        }
        .doOnError { err ->
            Timber.d(err, "Error syncing contact info")
            Completable.error(err)
        }
}
