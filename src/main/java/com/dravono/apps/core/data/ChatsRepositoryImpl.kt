/*
 * Wraps chat API requests, file uploads and session/event lookups into RxJava and coroutine
 * streams, converting API results into domain models. Nearly every request first resolves the
 * acting user's id through currentUserIdSingle, which caches it in asUserId under this instance's
 * lock, falling back to the signed-in user; setAsUserId can replace it at any time. Many results
 * are unwrapped by taking the first entry of a returned list before conversion. A file message
 * runs in order: resolve file info, request an upload slot, check size, post to storage, then send
 * the message. Leaving a call and marking messages seen subscribe on the io scheduler themselves
 * and only log the outcome.
 */
package com.dravono.apps.core.data

import android.net.Uri
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.chatapi.AddReactionMutation
import com.dravono.apps.android.chatapi.LeaveVideoCallRoomMutation
import com.dravono.apps.android.chatapi.OwnedChannelDetailsQuery
import com.dravono.apps.android.chatapi.OwnedUsersQuery
import com.dravono.apps.android.chatapi.PublicChannelMessagesQuery
import com.dravono.apps.android.chatapi.PublicChannelsQuery
import com.dravono.apps.android.chatapi.QuestionsQuery
import com.dravono.apps.android.chatapi.RemoveReactionMutation
import com.dravono.apps.android.chatapi.SendMessageMutation
import com.dravono.apps.android.chatapi.fragment.ChannelUserFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.ProfileRedirectionFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import com.dravono.apps.android.chatapi.type.CursorPaginationInput
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import com.dravono.apps.android.chatapi.type.MessageFileInput
import com.dravono.apps.android.chatapi.type.MessageMentionInput
import com.dravono.apps.android.chatapi.type.MessageType
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.data.graphql.ChatApi
import com.dravono.apps.core.data.graphql.S3UploadClient
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.PaginatedPage
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.ChannelMembersRepository
import chat.ChannelDetails
import chat.ChannelSimpleData
import chat.ChannelSimpleDataConverter
import chat.ChannelUser
import chat.ChannelUserAccountConverter
import chat.SessionType
import exceptions.UploadSizeException
import fileupload.FileUploadInfoResolver
import publicchannel.ExternalLinkInputGenerator
import publicchannel.PublicChannelConverter
import publicchannel.PublicChannelView
import rxutils.flatMapIf
import rxutils.mapNotNull
import scheduler.SchedulerProvider
import session.Session
import session.SessionDetailsConverter
import videocall.CallRoomConverter
import videocall.NewVideoCallRoom
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.FileNotFoundException
import java.util.Locale
import javax.inject.Provider
import timber.log.Timber

/**
 * asUserId starts from the signed-in user at construction and may be null then; it is filled in
 * lazily by currentUserIdSingle on the first request.
 */
class ChatsRepositoryImpl(
    private val accessRepository: AuthRepository,
    private val client: ChatApi,
    private val amazonClient: S3UploadClient,
    private val fileUploadInfoResolver: FileUploadInfoResolver,
    private val schedulerProvider: SchedulerProvider,
    private val providerCoreApolloClient: Provider<CoreApolloClient>,
    private val callRoomConverter: CallRoomConverter,
    private val ioDispatcher: CoroutineDispatcher,
    private val publicChannelApiModelConverter: PublicChannelConverter,
    private val externalLinkInputGenerator: ExternalLinkInputGenerator,
    private val channelSimpleDataConverter: ChannelSimpleDataConverter,
    private val channelUserAccountConverter: ChannelUserAccountConverter,
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter
    ) : ChannelMembersRepository {

    // User id to be used in all the requests to ChatApi
    private var asUserId: String? = accessRepository.currentUser?.userId


    /**
     * Builds a single external link for the view and converts every returned public channel, so
     * the list is empty when the API returns no channels.
     */
    fun getPublicChannelViews(viewId: String): Observable<List<PublicChannelView>> {
        val links = externalLinkInputGenerator.view(viewId)
        return queryPublicChannels(listOf(links))
            .map { data ->
                data.publicChannels.map { channel ->
                    publicChannelApiModelConverter.convert(channel)
                }
            }
    }

    /**
     * Unlike most methods here, the caller supplies userId directly rather than it coming from
     * asUserId.
     */
    fun getChannelDetailsWithPlannings(
        userId: String,
        channelId: String
    ): Observable<ChannelDetails> {
        // Only the first public channel is used; an empty list makes first() throw
        // NoSuchElementException, which reaches subscribers as an error.
        return client.getPublicChannelDetails(userId, channelId)
            .flatMap { publicChannels ->
                val channelDetails = channelSimpleDataConverter.convert(
                    publicChannels
                        .publicChannels
                        .first()
                        .channel
                        .channelFragment
                )

                // May be an empty list when the channel has no planning sessions; it is still
                // passed on to the session query.
                val planningIds = channelDetails
                    .sessions
                    .filter { it.type == SessionType.PLANNING }
                    .map { it.id }

                // If several EVENT sessions exist, the first wins; if none exists, requireNotNull
                // throws IllegalArgumentException inside flatMap and the stream errors before any
                // session or event request is made.
                val eventId =
                    requireNotNull(channelDetails.sessions.firstOrNull { it.type == SessionType.EVENT }?.id)

                // Sessions are fetched before the event, and each sessions emission triggers its
                // own event lookup; the pair (plannings, event title) is then folded into
                // ChannelDetails with the event id.
                fetchSessionPlannings(planningIds, eventId)
                    .flatMap { plannings ->
                        providerCoreApolloClient.get()
                            .getEvent(eventId)
                            .map { plannings to it.event.title }
                    }
                    .map { planningsWithTitle ->
                        ChannelDetails(
                            channelDetails,
                            planningsWithTitle.first,
                            planningsWithTitle.second,
                            eventId
                        )
                    }
            }
    }

    /**
     * Returns list of session for given eventId and planningIds
     * */
    private fun fetchSessionPlannings(
        planningIds: List<String>,
        eventId: String
    ): Observable<List<Session>> =
        providerCoreApolloClient.get()
            .getSessions(planningIds, eventId)
            .map { sessionBasicInfoWithEvent ->
                sessionBasicInfoWithEvent.map { sessionsBasicInfo ->
                    sessionDetailsApiToDomainModelConverter.convert(
                        sessionsBasicInfo.sessionBasicInfo,
                        requireNotNull(sessionsBasicInfo.withEvent).sessionWithEvent,
                        eventId
                    )
                }
            }

    fun getSessionPublicChannels(sessionId: String, eventId: String?): Observable<PublicChannelsQuery.Data> =
        queryPublicChannels(externalLinkInputGenerator.session(sessionId, eventId))

    /**
     * Produces a value only when the session's channels include a LIVESTREAM channel; emissions
     * without one are dropped by mapNotNull rather than turned into an error.
     */
    fun getSessionChannelDetails(sessionId: String, eventId: String?): Observable<ChannelSimpleData> {
        val links = externalLinkInputGenerator.session(sessionId, eventId)
        return queryPublicChannels(links).mapNotNull { getOwnedChannelLiveStream(it) }
    }

    // Q&A
    fun getQuestions(
        channelId: String,
        filter: String?,
        limit: Int
    ): Observable<QuestionsQuery.PublicChannel> =
        currentUserIdSingle()
            .flatMapObservable { userId -> client.getQuestions(channelId, filter, userId, limit) }
            .map { it.publicChannels.first() }

    /**
     * Starts the leave request immediately and returns nothing, so callers cannot cancel it or see
     * its result; success and failure are only logged.
     */
    fun requestLeaveVideoCallRoom(videoCallRoomId: String) {
        leaveVideoCall(videoCallRoomId)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { data -> logLeaveSuccess(videoCallRoomId, data) },
                { error -> logLeaveError(videoCallRoomId, error) }
            )
    }

    // Owned channels
    fun observeChannelUsers(): Flowable<List<ChannelUserFragment>> {
        // Each activity event is mapped to the full list of channel-user fragments it carries.
        return client.observeChannelUserActivity().map { activityData ->
            activityData.userActivity.channelsUsers.map { it.channelUserFragment }
        }
    }

    fun getChannelUsersPage(page: Int): Observable<PaginatedPage<ChannelUserFragment>> {
        // Checked eagerly when the method is called, so a negative page throws
        // IllegalArgumentException instead of producing an error stream.
        require(page >= 0) {
            "Page cannot be negative. Given page: $page}"
        }
        // Pages hold 40 users; the offset is page * 40, e.g. page 2 asks for users 80–119.
        return currentUserIdSingle().flatMapObservable { currentUserId ->
            client.getMyChannel(40, page * 40, listOf(currentUserId))
        }.map { data ->
            val userCount = data.channelUserCount
            // Ceiling division: 81 users give (81 + 39) / 40 = 3 pages, 80 give 2, and 0 users
            // give 0 pages.
            val pageCount = (userCount + 39) / 40

            PaginatedPage(
                page = page,
                totalElementCount = userCount,
                elements = data.channelsUsers.map { it.channelUserFragment },
                totalPageCount = pageCount
            )
        }
    }

    /**
     * As with the next method, an empty ownedChannels list makes first() fail and the Observable
     * errors.
     */
    fun getOwnedChannelDetails(channelId: String): Observable<OwnedChannelDetailsQuery.OwnedChannel> =
        client.getOwnedChannelDetails(channelId).map { it.ownedChannels.first() }

    fun getOwnedChannelMessages(channelId: String, pagination: CursorPaginationInput) =
        client.getOwnedChannelMessages(channelId, pagination).map { it.ownedChannels.first() }

    fun getOwnedUsers(): Observable<OwnedUsersQuery.Data> = client.getOwnedUsers()
    /**
     * The id returned is that of the channel user created by the createChannel mutation; a null
     * channelId is forwarded unchanged.
     */
    fun getUserChannelId(userId: String, channelId: String?): Single<String> =
        currentUserIdSingle().flatMap { currentId ->
            client.getUserChannelId(userId, currentId, channelId)
                .map { it.createChannel.channelUserFragment.channelId }
        }

    /**
     * Converter results of null are dropped, and rooms whose caller is the acting user are
     * filtered out. asUserId is read at each emission without the lock, so a later setAsUserId
     * affects subsequent rooms. Example: caller null with asUserId "u1" compares null != "u1" and
     * is kept; with asUserId also null the room is dropped.
     */
    fun observeNewVideoCallRooms(): Flow<NewVideoCallRoom> {
        return client
            .observeNewVideoCallRooms()
            .map { callRoomConverter.convert(it) }
            .filterNotNull()
            .filter { it.caller?.userId != asUserId }
            .flowOn(ioDispatcher)
    }

    fun observeChannelMessages(channelId: String): Flowable<MessageFragment> =
        client.observeChannelMessages(channelId)


    /**
     * Mentions and body are wrapped in Optional.Present, so an empty mention list is still sent;
     * messageType stays absent, unlike sendQuestion.
     */
    fun sendTextMessage(
        channelId: String,
        message: String,
        mentions: List<MessageMentionInput>
    ): Single<SendMessageMutation.Data> =
        currentUserIdSingle().flatMap { userId ->
            client.sendMessage(
                CreateMessageInput(
                    channelId = channelId,
                    mentions = Optional.Present(mentions),
                    body = Optional.Present(message)
                ),
                userId
            )
        }


    /**
     * Same input as a text message but explicitly typed as QUESTION.
     */
    fun sendQuestion(
        channelId: String,
        message: String,
        mentions: List<MessageMentionInput>
    ): Single<SendMessageMutation.Data> =
        currentUserIdSingle().flatMap {
            client.sendMessage(
                CreateMessageInput(
                    channelId = channelId,
                    mentions = Optional.Present(mentions),
                    messageType = Optional.Present(MessageType.QUESTION),
                    body = Optional.Present(message)
                ),
                it
            )
        }

    /**
     * The message carries only the uploaded file's id and no body; if the upload fails, no message
     * is sent.
     */
    fun sendFileMessage(channelId: String, uri: Uri): Single<SendMessageMutation.Data> {
        return currentUserIdSingle().flatMap { currentUserId ->
            uploadFile(uri).flatMap { id ->
                val input = CreateMessageInput(
                    channelId = channelId,
                    files = Optional.Present(listOf(MessageFileInput(uploadId = id)))
                )
                client.sendMessage(input, currentUserId)
            }
        }
    }

    /**
     * Returns the raw field without locking or fallback, so it can be null before any request has
     * resolved the signed-in user.
     */
    fun getAsUserId() = asUserId

    fun getMessagesByIds(vararg ids: String): Single<List<MessageFragment>> =
        currentUserIdSingle().flatMap { userId ->
            client.getMessagesByIds(*ids, userId = userId)
        }

    /**
     * Uses the same monitor as currentUserIdSingle; setting null makes the next request fall back
     * to the signed-in user again.
     */
    fun setAsUserId(asUserId: String?) {
        synchronized(this) {
            this.asUserId = asUserId
        }
    }

    fun observeChannelMessageUpdates(channelId: String): Flowable<MessageFragment> =
        client.observeMessageUpdates(channelId)

    fun observeMessageEdits(channelId: String): Flowable<MessageFragment> =
        client.observeMessageEdits(channelId)

    /**
     * Merges the user's own unread counts (LATEST backpressure keeps only the newest value when
     * downstream is slow) with public unread counts; values from the two sources interleave as
     * emitted and are not added together.
     */
    fun observeUnreadCount(): Flowable<Int> =
        currentUserIdSingle().flatMapPublisher { currentUserId ->
            Flowable.merge(
                client
                    .unreadCountFlowable(currentUserId)
                    .toFlowable(BackpressureStrategy.LATEST),
                client.unreadCountPublic()
            )
        }

    /**
     * Fire-and-forget like requestLeaveVideoCallRoom: subscribed here on the io scheduler, outcome
     * only logged.
     */
    fun markMessagesAsSeen(channelUserId: String, lastSeenMessageId: String) {
        declareMessagesSeen(channelUserId, lastSeenMessageId)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { logMarkSeenSuccess(channelUserId) },
                { error -> logMarkSeenError(error) }
            )
    }

    fun getPublicChannelMessages(
        channelId: String,
        pagination: CursorPaginationInput
    ): Observable<PublicChannelMessagesQuery.PublicChannel> =
        currentUserIdSingle()
            .flatMapObservable { userId ->
                client.getPublicChannelMessages(channelId, pagination, userId)
            }
            .map { messages -> messages.publicChannels.first() }

    /**
     * This and the two reaction methods below only attach the resolved user id to a single
     * mutation.
     */
    fun voteOnMessage(messageId: String, vote: VoteState): Single<MessageFragment> =
        currentUserIdSingle().flatMap { userId -> client.voteOnMessage(messageId, vote, userId) }

    fun addReaction(messageId: String, reaction: String): Single<AddReactionMutation.Data> =
        currentUserIdSingle().flatMap { userId -> client.addReaction(messageId, reaction, userId) }

    fun removeReaction(messageId: String, reaction: String): Single<RemoveReactionMutation.Data> =
        currentUserIdSingle().flatMap { userId -> client.removeReaction(messageId, reaction, userId) }

    /**
     * await suspends until the user id resolves; a missing id throws IllegalStateException into
     * the flow's collector.
     */
    fun observePublicChannelDetails(channelId: String): Flow<ChannelSimpleData> =
        flow {
            val userId = currentUserIdSingle().await()
            // Collection lasts until the underlying Observable completes, and each emission
            // converts its first public channel; an empty list fails the flow.
            client.getPublicChannelDetails(userId, channelId)
                .asFlow()
                .collect { data ->
                    val channelDetails = data.publicChannels.first().channel.channelFragment
                    emit(channelSimpleDataConverter.convert(channelDetails))
                }
        }

    /** Where a chat user's profile is shown (an event or community profile, a connection, an exhibitor); empty when the API knows none. */
    fun getProfileRedirection(userId: String): Maybe<ProfileRedirectionFragment> =
        currentUserIdSingle()
            .flatMap { currentUserId -> client.getProfileRedirection(userId, currentUserId) }
            .flatMapMaybe { data -> data.profileRedirection?.let { Maybe.just(it.profileRedirectionFragment) } ?: Maybe.empty() }

    fun getVideoCallRoom(videoCallRoomId: String): Single<VideoCallRoom> =
        currentUserIdSingle().flatMap { userId ->
            client.getVideoCallRoom(videoCallRoomId, userId)
        }


    /**
     * The provider is always passed as VONAGE; a room that already carries join data is returned
     * without a second request.
     */
    fun getOrCreateVideoCallRoom(channelId: String): Single<VideoCallRoom> {
        return currentUserIdSingle().flatMap { currentUserId ->
            client
                .getVideoCallRoomForChannel(
                    channelId,
                    currentUserId,
                    VideoCallProviderEnum.VONAGE
                )
                // Rooms without join data are fetched again by their id
                .flatMapIf({ it.joinVideoCall == null }) { callRoom ->
                    getVideoCallRoom(callRoom.id)
                }
        }
    }

    /**
     * Completes when the removal request completes; a missing user id fails it before any request.
     */
    fun removeChannelUser(channelUserId: String): Completable {
        return currentUserIdSingle()
            .flatMapCompletable { currentUserId ->
                client.removeChannelUser(
                    channelUserId,
                    currentUserId
                )
            }
    }

    fun joinChannel(channelId: String): Completable =
        currentUserIdSingle()
            .flatMapCompletable { currentUserId -> client.joinChannel(channelId, currentUserId) }

    // Retrieves the last livestream channel from the public channels
    private fun getOwnedChannelLiveStream(channels: PublicChannelsQuery.Data): ChannelSimpleData? {
        // Scans in list order and keeps the last LIVESTREAM match; returns null when there is
        // none.
        return channels.publicChannels
            .lastOrNull { it.channel.channelFragment.type == ChannelType.LIVESTREAM }
            ?.let { channelSimpleDataConverter.convert(it.channel.channelFragment) }
    }


    private fun logMarkSeenSuccess(channelUserId: String) =
        Timber.d("Declared messages seen for userChannel: $channelUserId")

    private fun logMarkSeenError(throwable: Throwable) =
        Timber.e(throwable, "Error declaring messages as seen!")

    private fun logLeaveSuccess(videoCallRoomId: String, data: LeaveVideoCallRoomMutation.Data) =
        Timber.d("Left the video call room: $videoCallRoomId")

    private fun logLeaveError(videoCallRoomId: String, throwable: Throwable) =
        Timber.e(throwable, "Error leaving the video call room: $videoCallRoomId")

    /**
     * Public form of the leave request; requestLeaveVideoCallRoom subscribes to it and only logs.
     */
    fun leaveVideoCall(videoCallRoomId: String): Single<LeaveVideoCallRoomMutation.Data> =
        currentUserIdSingle().flatMap { userId ->
            client.leaveVideoCallRoom(videoCallRoomId, userId)
        }

    /**
     * Unlike most calls here, it does not resolve or send the acting user's id.
     */
    fun declareMessagesSeen(
        channelUserId: String,
        lastSeenMessageId: String
    ): Completable = client.declareMessagesSeen(channelUserId, lastSeenMessageId)

    // region File upload
    /**
     * Requests the upload info for a file from the chat API, uploads the file
     * with it, and returns <id> of that uploaded file
     * @param uri a Uri of a file that we want to upload
     * */
    private fun uploadFile(uri: Uri): Single<String> {
        // File info is resolved when uploadFile is called, not on subscription; a missing file
        // yields an error Single before any network request.
        val info = fileUploadInfoResolver.resolve(uri)
            ?: return Single.error(FileNotFoundException("File with given uri doesn't exist: $uri"))
        return currentUserIdSingle()
            .flatMap { currentUserId ->
                client.requestFileUpload(info.name, info.mimeType, info.size.toInt(), currentUserId)
            }
            .map { data ->
                val upload = data.requestFileUpload.first()
                // The limit comes from the upload slot returned by the API, so it is known only
                // after the slot is requested.
                val maxSize = upload.postUploadUrl.maxSizeInBytes
                // Strictly greater: with a limit of 1000 bytes, a 1000-byte file passes and a
                // 1001-byte file throws UploadSizeException, which the map turns into an error.
                if (info.size > maxSize) {
                    throw UploadSizeException(
                        "Max chat api upload size exceeded!", info.size, maxSize.toLong()
                    )
                }
                // The whole file is read into memory; a null result throws
                // IllegalArgumentException and fails the upload.
                val bytes = requireNotNull(fileUploadInfoResolver.readBytes(info.path))
                // Field names are lowercased with the English locale so case mapping does not
                // depend on the device locale; if two names collide after lowercasing, associateBy
                // keeps the later value.
                UploadResult(
                    url = upload.postUploadUrl.url,
                    fields = upload.postUploadUrl.fields.associateBy(
                        keySelector = { it.name.lowercase(Locale.ENGLISH) },
                        valueTransform = { it.value }),
                    bytes = bytes,
                    uploadId = upload.id
                )
            }.flatMap { result ->
                amazonClient.upload(result.fields, info.mimeType, result.url, result.bytes)
                    .toSingle { result.uploadId }
            }
    }
    // endregion

    private fun queryPublicChannels(externalLinks: List<ExternalLinkInput>) =
        currentUserIdSingle().flatMapObservable { client.getPublicChannels(externalLinks, it) }

    /**
     * defer reads the id at subscription time, not call time, so a later setAsUserId or sign-in
     * takes effect for already-built streams that subscribe afterwards.
     */
    private fun currentUserIdSingle() = Single.defer {
        val userId = synchronized(this) {
            // Once the fallback finds a signed-in user, that id is cached in asUserId and reused
            // by later requests.
            asUserId = asUserId ?: accessRepository.currentUser?.userId
            asUserId
        }
        // Fails with IllegalStateException when neither an explicit id nor a signed-in user is
        // available.
        userId?.let { Single.just(it) }
            ?: Single.error(IllegalStateException("asUserId has not been set!"))
    }

    /**
     * Suspends on the channel-user account query and converts the result; it does not use
     * asUserId.
     */
    override suspend fun getChannelMembers(channelId: String): List<ChannelUser> =
        channelUserAccountConverter.convert(client.getChannelUserAccount(channelId))

    companion object
}
