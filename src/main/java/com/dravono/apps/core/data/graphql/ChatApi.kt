/*
 * Wraps one ApolloClient and turns each chat operation into a result type the callers use. Every
 * public method builds a generated operation from its arguments and hands it to one of four
 * private helpers. query yields an Observable, single and mutate yield a Single of one result, and
 * subscribe yields a Flow, which most observe methods turn into a Flowable. Every wrapper is cold:
 * nothing reaches the server until a subscriber or collector attaches, and each subscription runs
 * the operation again. No state is kept besides the client.
 */
package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Subscription
import com.dravono.apps.android.chatapi.AddReactionMutation
import com.dravono.apps.android.chatapi.ChannelMessagesSubscription
import com.dravono.apps.android.chatapi.ChannelOwnersQuery
import com.dravono.apps.android.chatapi.ChannelUserActivitySubscription
import com.dravono.apps.android.chatapi.CreateChannelMutation
import com.dravono.apps.android.chatapi.DeclareMessagesSeenMutation
import com.dravono.apps.android.chatapi.GetOrCreateVideoCallRoomMutation
import com.dravono.apps.android.chatapi.JoinChannelMutation
import com.dravono.apps.android.chatapi.LeaveVideoCallRoomMutation
import com.dravono.apps.android.chatapi.MessageEditsSubscription
import com.dravono.apps.android.chatapi.MessageUpdatesSubscription
import com.dravono.apps.android.chatapi.MessagesQuery
import com.dravono.apps.android.chatapi.MyChannelsQuery
import com.dravono.apps.android.chatapi.NewVideoCallRoomsSubscription
import com.dravono.apps.android.chatapi.OwnedChannelDetailsQuery
import com.dravono.apps.android.chatapi.OwnedChannelMessagesQuery
import com.dravono.apps.android.chatapi.OwnedUsersQuery
import com.dravono.apps.android.chatapi.ProfileRedirectionQuery
import com.dravono.apps.android.chatapi.PublicChannelDetailsQuery
import com.dravono.apps.android.chatapi.PublicChannelMessagesQuery
import com.dravono.apps.android.chatapi.PublicChannelsQuery
import com.dravono.apps.android.chatapi.PublicUnreadCountSubscription
import com.dravono.apps.android.chatapi.QuestionsQuery
import com.dravono.apps.android.chatapi.RemoveChannelUserMutation
import com.dravono.apps.android.chatapi.RemoveReactionMutation
import com.dravono.apps.android.chatapi.RequestFileUploadMutation
import com.dravono.apps.android.chatapi.SendMessageMutation
import com.dravono.apps.android.chatapi.UnreadCountSubscription
import com.dravono.apps.android.chatapi.VideoCallRoomQuery
import com.dravono.apps.android.chatapi.VoteOnMessageMutation
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import com.dravono.apps.android.chatapi.type.CursorPaginationInput
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import com.dravono.apps.android.chatapi.type.PublicChannelFilterInput
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle

/**
 * The repositories' gate to the chat GraphQL API (ApiSettings.chatGraphQlUrl); subscriptions go
 * over its web socket. `asUser` is the chat account a request acts for.
 */
class ChatApi(private val apolloClient: ApolloClient) {

    /**
     * The links go inside a filter input; Optional.present always sends the user id variable.
     */
    fun getPublicChannels(externalLinks: List<ExternalLinkInput>, userId: String): Observable<PublicChannelsQuery.Data> =
        query(
            PublicChannelsQuery(
                PublicChannelFilterInput(externalLinks = Optional.present(externalLinks)),
                Optional.present(userId),
            ),
        )

    fun getPublicChannelDetails(userId: String, channelId: String): Observable<PublicChannelDetailsQuery.Data> =
        query(PublicChannelDetailsQuery(channelId, Optional.present(userId)))

    /**
     * presentIfNotNull leaves the filter variable out of the request when filter is null; the user
     * id is always sent, and limit goes as given.
     */
    fun getQuestions(channelId: String, filter: String?, userId: String, limit: Int): Observable<QuestionsQuery.Data> =
        query(QuestionsQuery(channelId, Optional.presentIfNotNull(filter), Optional.present(userId), limit))

    fun getPublicChannelMessages(
        channelId: String,
        pagination: CursorPaginationInput,
        userId: String,
    ): Observable<PublicChannelMessagesQuery.Data> =
        query(PublicChannelMessagesQuery(channelId, pagination, Optional.present(userId)))

    /**
     * This query pages by limit and offset, while the message queries take a
     * CursorPaginationInput.
     */
    fun getMyChannel(limit: Int, offset: Int, userIds: List<String>): Observable<MyChannelsQuery.Data> =
        query(MyChannelsQuery(limit, offset, userIds))

    fun getOwnedChannelDetails(channelId: String): Observable<OwnedChannelDetailsQuery.Data> =
        query(OwnedChannelDetailsQuery(channelId))

    /**
     * Unlike the public variant, it takes no user id.
     */
    fun getOwnedChannelMessages(channelId: String, pagination: CursorPaginationInput): Observable<OwnedChannelMessagesQuery.Data> =
        query(OwnedChannelMessagesQuery(channelId, pagination))

    fun getOwnedUsers(): Observable<OwnedUsersQuery.Data> = query(OwnedUsersQuery())

    /**
     * Suspends until the first item of the query's data flow; if that flow ends without an item,
     * first() throws NoSuchElementException.
     */
    suspend fun getChannelUserAccount(channelId: String): ChannelOwnersQuery.Data =
        apolloClient.query(ChannelOwnersQuery(channelId)).toDataFlow().first()

    /**
     * The vararg ids are copied into a list, and the Single keeps only each message's fragment, in
     * the order the response lists them.
     */
    fun getMessagesByIds(vararg ids: String, userId: String): Single<List<MessageFragment>> =
        single(MessagesQuery(ids.toList(), Optional.present(userId))).map { data -> data.messages.map { it.messageFragment } }

    fun getProfileRedirection(userId: String, asUserId: String): Single<ProfileRedirectionQuery.Data> =
        single(ProfileRedirectionQuery(userId, Optional.present(asUserId)))

    /**
     * Unwraps the response down to the room fragment.
     */
    fun getVideoCallRoom(videoCallRoomId: String, userId: String): Single<VideoCallRoom> =
        single(VideoCallRoomQuery(videoCallRoomId, Optional.present(userId))).map { it.videoCallRoom.videoCallRoom }

    fun sendMessage(input: CreateMessageInput, userId: String): Single<SendMessageMutation.Data> =
        mutate(SendMessageMutation(input, Optional.present(userId)))

    /**
     * Emits the voted message's updated fragment instead of the raw response data.
     */
    fun voteOnMessage(messageId: String, vote: VoteState, userId: String): Single<MessageFragment> =
        mutate(VoteOnMessageMutation(messageId, vote, Optional.present(userId))).map { it.voteOnMessage.messageFragment }

    fun addReaction(messageId: String, reaction: String, userId: String): Single<AddReactionMutation.Data> =
        mutate(AddReactionMutation(messageId, reaction, Optional.present(userId)))

    fun removeReaction(messageId: String, reaction: String, userId: String): Single<RemoveReactionMutation.Data> =
        mutate(RemoveReactionMutation(messageId, reaction, Optional.present(userId)))

    /** Opens the private channel with the user, or finds the existing one. */
    fun getUserChannelId(userId: String, currentUserId: String, channelId: String?): Single<CreateChannelMutation.Data> =
        mutate(CreateChannelMutation(listOf(userId), Optional.presentIfNotNull(channelId), Optional.present(currentUserId)))

    /**
     * ignoreElement drops the response data but keeps completion and any error.
     */
    fun joinChannel(channelId: String, userId: String): Completable =
        mutate(JoinChannelMutation(channelId, Optional.present(userId))).ignoreElement()

    fun removeChannelUser(channelUserId: String, userId: String): Completable =
        mutate(RemoveChannelUserMutation(channelUserId, Optional.present(userId))).ignoreElement()

    /**
     * Unlike most mutations here, this one carries no user id variable.
     */
    fun declareMessagesSeen(channelUserId: String, lastSeenMessageId: String): Completable =
        mutate(DeclareMessagesSeenMutation(channelUserId, lastSeenMessageId)).ignoreElement()

    fun requestFileUpload(name: String, mimeType: String, size: Int, userId: String): Single<RequestFileUploadMutation.Data> =
        mutate(RequestFileUploadMutation(name, mimeType, size, Optional.present(userId)))

    /**
     * Gets or creates the room, then unwraps the response down to its fragment.
     */
    fun getVideoCallRoomForChannel(channelId: String, userId: String, provider: VideoCallProviderEnum): Single<VideoCallRoom> =
        mutate(GetOrCreateVideoCallRoomMutation(channelId, provider, Optional.present(userId)))
            .map { it.getOrCreateVideoCallRoom.videoCallRoom }

    fun leaveVideoCallRoom(videoCallRoomId: String, userId: String): Single<LeaveVideoCallRoomMutation.Data> =
        mutate(LeaveVideoCallRoomMutation(videoCallRoomId, Optional.present(userId)))

    /**
     * Subscriptions go over the client's web socket; asFlowable starts collecting on subscribe and
     * cancels the collection on dispose.
     */
    fun observeChannelUserActivity(): Flowable<ChannelUserActivitySubscription.Data> =
        subscribe(ChannelUserActivitySubscription()).asFlowable()

    fun observeChannelMessages(channelId: String): Flowable<MessageFragment> =
        subscribe(ChannelMessagesSubscription(channelId)).map { it.channelMessages.messageFragment }.asFlowable()

    fun observeMessageUpdates(channelId: String): Flowable<MessageFragment> =
        subscribe(MessageUpdatesSubscription(channelId)).map { it.messageUpdates.messageFragment }.asFlowable()

    fun observeMessageEdits(channelId: String): Flowable<MessageFragment> =
        subscribe(MessageEditsSubscription(channelId)).map { it.messageEdits.messageFragment }.asFlowable()

    /**
     * Unlike the other counters, this one goes through asObservable, so it has no backpressure.
     */
    fun unreadCountFlowable(userId: String): Observable<Int> =
        subscribe(UnreadCountSubscription(Optional.present(userId))).map { it.unreadCount }.asObservable()

    fun unreadCountPublic(): Flowable<Int> =
        subscribe(PublicUnreadCountSubscription()).map { it.publicUnreadCount }.asFlowable()

    /**
     * Returned as a Flow, for callers that collect it in coroutines.
     */
    fun observeNewVideoCallRooms(): Flow<VideoCallRoom> =
        subscribe(NewVideoCallRoomsSubscription()).map { it.newVideoCallRooms.videoCallRoom }

    /**
     * Emits each item of the query's data flow. The request is sent only on subscribe, and again
     * for each subscriber.
     */
    private fun <D : Query.Data> query(query: Query<D>): Observable<D> =
        apolloClient.query(query).toDataFlow().asObservable()

    /**
     * Keeps only the first item; first() cancels the flow after it. rxSingle runs the block again
     * on each subscribe.
     */
    private fun <D : Query.Data> single(query: Query<D>): Single<D> =
        rxSingle { apolloClient.query(query).toDataFlow().first() }

    /**
     * Emits what executeMutation returns, or fails with what it throws; the mutation is sent on
     * each subscribe.
     */
    private fun <D : Mutation.Data> mutate(mutation: Mutation<D>): Single<D> =
        rxSingle { apolloClient.executeMutation(mutation) }

    /**
     * Shared by all the observe methods; the Flow starts the subscription only when it is
     * collected.
     */
    private fun <D : Subscription.Data> subscribe(subscription: Subscription<D>): Flow<D> =
        apolloClient.subscription(subscription).toDataFlow()
}
