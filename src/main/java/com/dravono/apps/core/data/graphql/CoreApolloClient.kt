package com.dravono.apps.core.data.graphql

import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.coreapi.ConnectionQuery
import com.dravono.apps.android.coreapi.ScanCodeMutation
import com.dravono.apps.android.coreapi.FetchSelfCustomFieldsQuery
import com.dravono.apps.android.coreapi.CommunityViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery
import com.dravono.apps.android.coreapi.EventViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery
import com.dravono.apps.android.coreapi.type.Core_ConnectionDataInput
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy
import com.apollographql.apollo.exception.CacheMissException
import com.dravono.apps.android.coreapi.CommunitiesQuery
import com.dravono.apps.android.coreapi.CommunityDetailsQuery
import com.dravono.apps.android.coreapi.CommunityEventsQuery
import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.android.coreapi.ExportEventAgendaAsICalendarQuery
import com.dravono.apps.android.coreapi.ExportEventAgendaAsPdfQuery
import com.dravono.apps.android.coreapi.JoinPublicEventAsAdminMutation
import com.dravono.apps.android.coreapi.JoinRoundtableMutation
import com.dravono.apps.android.coreapi.JoinPublicEventMutation
import com.dravono.apps.android.coreapi.ConnectionRequestsQuery
import com.dravono.apps.android.coreapi.AcceptRequestMutation
import com.dravono.apps.android.coreapi.DeclineRequestMutation
import com.dravono.apps.android.coreapi.DeleteConnectionRequestMutation
import com.dravono.apps.android.coreapi.DeleteMeetingRequestMutation
import com.dravono.apps.android.coreapi.MarkNotificationsAsReadMutation
import com.dravono.apps.android.coreapi.MeetingRequestsQuery
import com.dravono.apps.android.coreapi.NotificationsFeedQuery
import com.dravono.apps.android.coreapi.UnreadNotificationsChangesSubscription
import com.dravono.apps.android.coreapi.UnreadNotificationsResetsSubscription
import com.dravono.apps.android.coreapi.fragment.ReceivedConnectionRequests
import com.dravono.apps.android.coreapi.fragment.ReceivedMeetingRequests
import com.dravono.apps.core.data.toPageResultWithCount
import com.dravono.apps.android.coreapi.ResetUnreadNotificationsCountMutation
import com.dravono.apps.android.coreapi.UnreadNotificationsCountQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.type.Core_EventsFilterInput
import com.dravono.apps.android.coreapi.type.Core_ExportEventAgendaAsICalendarInput
import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.android.coreapi.ApplicationConfigQuery
import com.dravono.apps.android.coreapi.RegisterPushTokenMutation
import com.dravono.apps.android.coreapi.EventTitleQuery
import com.dravono.apps.android.coreapi.SetUserTermsAgreementMutation
import com.dravono.apps.android.coreapi.type.Core_SetUserTermsAgreementInput
import com.dravono.apps.android.coreapi.SelfQuery
import com.dravono.apps.android.coreapi.SessionsQuery
import com.dravono.apps.android.coreapi.SettingsQuery
import com.dravono.apps.android.coreapi.SuggestedEventsCountQuery
import com.dravono.apps.android.coreapi.UnregisterPushTokenMutation
import android.net.Uri
import android.webkit.MimeTypeMap
import com.dravono.apps.android.coreapi.CreateUploadUrlMutation
import com.dravono.apps.android.coreapi.MeQuery
import com.dravono.apps.android.coreapi.UpdateUserMutation
import com.dravono.apps.android.coreapi.UpdateEventPersonMutation
import com.dravono.apps.android.coreapi.SendConnectionRequestMutation
import com.dravono.apps.android.coreapi.UserContactsQuery
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.type.Core_SendConnectionRequestInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
import com.dravono.apps.android.coreapi.type.Core_CreateUploadUrlInput
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.android.coreapi.MyMeetingsQuery
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxMaybe
import kotlinx.coroutines.rx3.rxSingle

/**
 * The repositories' gate to the core GraphQL API (ApiSettings.coreGraphQlUrl). Each method sends one
 * of the coreapi operations; more come in as their operations do.
 */
class CoreApolloClient(private val apolloClient: ApolloClient) {

    fun getTermsAndConditionsState(userId: String): Single<UserTermsAndConditionsStateQuery.Data> =
        rxSingle { apolloClient.query(UserTermsAndConditionsStateQuery(id = userId)).toDataFlow().first() }

    /** The signed-in user's profile and whether the account has a password. */
    suspend fun me(): MeQuery.Data = apolloClient.query(MeQuery()).toDataFlow().first()

    /** Changes the given fields of the signed-in user's profile. */
    fun updateUserProfile(input: Core_UserInput): Single<UpdateUserMutation.Data> =
        rxSingle { apolloClient.executeMutation(UpdateUserMutation(input = input)) }

    fun updateUser(input: Core_UserInput): Completable = updateUserProfile(input).ignoreElement()

    /** A page of the user's contacts (20 a page, after the cursor; a null cursor asks for the first). */
    fun getContacts(userId: String, after: String?): Observable<ApiResponse<BasicUserInfo>> =
        apolloClient.query(UserContactsQuery(userId = userId, after = Optional.presentIfNotNull(after))).toDataFlow()
            .map { data ->
                with(data.contacts) {
                    ApiResponse(
                        hasNextPage = pageInfo.hasNextPage,
                        hasPreviousPage = pageInfo.hasPreviousPage,
                        previousCursor = pageInfo.startCursor,
                        nextCursor = pageInfo.endCursor,
                        totalCount = totalCount,
                        situationCursor = null,
                        data = nodes.map { it.basicUserInfo },
                    )
                }
            }
            .asObservable()

    /** A user's profile: public, a connection of the signed-in user, or the signed-in user. */
    fun getUser(userId: String): Flow<UserQuery.Data> = apolloClient.query(UserQuery(id = userId)).toDataFlow()

    /** A connection of the signed-in user: a user or a contact. */
    fun getConnection(connectionId: String): Flow<ConnectionQuery.Data> =
        apolloClient.query(ConnectionQuery(id = connectionId)).toDataFlow()

    /** A scanned code, in the event when one is given; the note and rating go with it as the connection's. */
    fun scanCode(content: String, eventId: String?, note: String?, rating: Double?): Single<ScanCodeMutation.Data> =
        rxSingle {
            apolloClient.executeMutation(
                ScanCodeMutation(
                    code = content,
                    eventId = Optional.presentIfNotNull(eventId),
                    connectionData = Optional.present(
                        Core_ConnectionDataInput(note = Optional.presentIfNotNull(note), rating = Optional.presentIfNotNull(rating)),
                    ),
                ),
            )
        }

    /** The event's custom fields with the signed-in user's answers. */
    fun getSelfCustomFields(eventId: String): Flow<FetchSelfCustomFieldsQuery.Data> =
        apolloClient.query(FetchSelfCustomFieldsQuery(eventId = eventId)).toDataFlow()

    /** The community's views and the counts of what the user bookmarked in it. */
    suspend fun getCommunityView(communityId: String): CommunityViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery.Data =
        apolloClient.query(CommunityViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery(communityId = communityId))
            .toDataFlow().first()

    /** The event's views and what the user bookmarked in it. */
    suspend fun getEventView(eventId: String): EventViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery.Data =
        apolloClient.query(EventViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery(eventId = eventId))
            .toDataFlow().first()

    /** Asks the user of input.userId to connect, from an event or a community. */
    fun sendConnectionRequest(input: Core_SendConnectionRequestInput): Completable =
        rxCompletable { apolloClient.executeMutation(SendConnectionRequestMutation(input = input)) }

    /** Sets the given custom fields of the signed-in user's event person; the others stay. */
    fun updateEventPerson(eventPersonId: String, fields: List<Core_CustomFieldUnionInput>): Single<UpdateEventPersonMutation.Data> =
        rxSingle { apolloClient.executeMutation(UpdateEventPersonMutation(eventPersonId = eventPersonId, fields = fields)) }

    /** A place to upload a file to: the form's URL and fields, and the URL it is read from after. */
    fun createUploadUrl(fileName: String?, mimeType: String): Single<CreateUploadUrlMutation.Data> =
        rxSingle {
            apolloClient.executeMutation(
                CreateUploadUrlMutation(Core_CreateUploadUrlInput(fileName = Optional.presentIfNotNull(fileName), mimeType = mimeType)),
            )
        }

    /** The upload place of a picture, its type told by the file's extension. */
    fun createUploadUrl(uri: Uri): Single<CreateUploadUrlMutation.Data> =
        createUploadUrl(
            uri.lastPathSegment,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ?: "image/jpeg",
        )

    // A null cursor asks for the first page.
    fun listCommunities(after: String?): Flow<CommunitiesQuery.Data> =
        apolloClient.query(CommunitiesQuery(after = Optional.presentIfNotNull(after))).toDataFlow()

    fun getCommunity(communityId: String): Flow<CommunityDetailsQuery.Data> =
        apolloClient.query(CommunityDetailsQuery(id = Optional.present(communityId))).toDataFlow()

    /** A community's page by the slug of its link. */
    fun getCommunityBySlug(communitySlug: String): Flow<CommunityDetailsQuery.Data> =
        apolloClient.query(CommunityDetailsQuery(slug = Optional.present(communitySlug))).toDataFlow()

    /** One page of a community's events that pass the filter, in the given order of start. */
    fun listEvents(
        communityId: String,
        after: String?,
        filter: Core_EventsFilterInput,
        sortOrder: Core_SortOrderEnum,
    ): Observable<ApiResponse<EventBasicInfo>> =
        apolloClient.query(
            CommunityEventsQuery(
                communityId = Optional.present(communityId),
                after = Optional.presentIfNotNull(after),
                filters = Optional.present(listOf(filter)),
                sortOrder = Optional.present(sortOrder),
            ),
        ).toDataFlow().map(::eventsPage).asObservable()
    /** One emission, then completion. */
    fun fetchApplicationConfig(): Observable<ApplicationConfigQuery.ApplicationConfig> =
        apolloClient.query(ApplicationConfigQuery()).toDataFlow().map { it.applicationConfig }.asObservable()

    /** Push notifications for this device's token go to the signed-in user. */
    fun registerPushToken(token: String, packageName: String): Completable =
        rxCompletable { apolloClient.executeMutation(RegisterPushTokenMutation(token = token, packageName = packageName)) }

    // Records that the signed-in user agreed to the terms and conditions; UserRepositoryImpl calls
    // it under this name.
    fun getPendingSyncCount(): Completable =
        rxCompletable { apolloClient.executeMutation(SetUserTermsAgreementMutation(Core_SetUserTermsAgreementInput(hasAgreed = true))) }

    suspend fun unregisterPushToken(token: String) {
        apolloClient.executeMutation(UnregisterPushTokenMutation(token = token))
    }

    /** The signed-in user; one emission, then completion. */
    /** The user's meeting slots in the event as their host, with the exhibitor they are a member of. */
    fun myMeetings(eventId: String): Observable<MyMeetingsQuery.Data> =
        apolloClient.query(MyMeetingsQuery(eventId = eventId)).toDataFlow().asObservable()

    fun selfQuery(): Observable<SelfQuery.Data> = apolloClient.query(SelfQuery()).toDataFlow().asObservable()

    /** An event's title; one emission, then completion. */
    fun getEvent(eventId: String): Observable<EventTitleQuery.Data> =
        apolloClient.query(EventTitleQuery(eventId = eventId)).toDataFlow().asObservable()

    /** The given sessions of an event, each with its part in the event. */
    fun getSessions(planningIds: List<String>, eventId: String): Observable<List<com.dravono.apps.android.coreapi.fragment.SessionBasicInfoWithEvent>> =
        apolloClient.query(SessionsQuery(ids = planningIds, eventId = eventId)).toDataFlow()
            .map { data -> data.plannings.map { it.sessionBasicInfoWithEvent } }
            .asObservable()

    /** The user's exhibitors, the events they administer and their language; one emission. */
    val settings: Observable<SettingsQuery.Data>
        get() = apolloClient.query(SettingsQuery()).toDataFlow().asObservable()

    /** How many events the backend suggests to a visitor; above zero, the app may be browsed as a guest. */
    val statusCode: Single<Int>
        get() = rxSingle { apolloClient.query(SuggestedEventsCountQuery()).toDataFlow().first().suggestedEvents.totalCount }

    /** Registers the user for an event open to the public; the event as it is now. */
    suspend fun joinPublicEvent(eventId: String): EventBasicInfo =
        apolloClient.executeMutation(JoinPublicEventMutation(eventId = eventId)).event.eventBasicInfo

    /** Registers an admin of the event for it. */
    suspend fun joinPublicEventAsAdmin(eventId: String): EventBasicInfo =
        apolloClient.executeMutation(JoinPublicEventAsAdminMutation(eventId = eventId)).event.eventBasicInfo

    /** One page of all a community's events, in the API's order. */
    fun listEventsForCommunity(communityId: String, after: String?): Observable<ApiResponse<EventBasicInfo>> =
        apolloClient.query(
            CommunityEventsQuery(communityId = Optional.present(communityId), after = Optional.presentIfNotNull(after)),
        ).toDataFlow().map(::eventsPage).asObservable()

    /** The URL of an iCalendar file of the user's agenda in the event; nothing when it holds no entry. */
    fun exportEventAgendaAsICalendar(eventId: String, input: Core_ExportEventAgendaAsICalendarInput): Observable<String> =
        apolloClient.query(ExportEventAgendaAsICalendarQuery(eventId = eventId, input = input))
            .toDataFlow().mapNotNull { it.calendarUrl }.asObservable()

    /**
     * An event's full detail, by id or else by slug. With FetchPolicy.CacheOnly a detail that is not
     * cached gives no emission.
     */
    fun queryEvent(eventId: String?, eventSlug: String? = null, fetchPolicy: FetchPolicy = FetchPolicy.CacheFirst): Observable<EventQuery.Data> =
        apolloClient.query(EventQuery(eventId = Optional.presentIfNotNull(eventId), slug = Optional.presentIfNotNull(eventSlug)))
            .fetchPolicy(fetchPolicy)
            .toDataFlow()
            .catch { if (it !is CacheMissException) throw it }
            .asObservable()

    /**
     * The URL of a PDF of the user's agenda in the event, its times in the given time zone (the
     * event's when null); nothing when the agenda holds no entry.
     */
    fun formatEventTime(eventId: String, timezone: String?): Maybe<String> =
        rxMaybe { apolloClient.query(ExportEventAgendaAsPdfQuery(eventId = eventId, timezone = Optional.presentIfNotNull(timezone))).toDataFlow().first().pdfUrl }

    /** Joins the video room of a roundtable session. */
    fun joinRoundtable(planningId: String): Single<JoinRoundtableMutation.Data> =
        rxSingle { apolloClient.executeMutation(JoinRoundtableMutation(planningId = planningId)) }

    /** The signed-in user's unread notifications, always from the network; one emission. */
    fun fetchUnreadCounter(): Observable<Int> =
        apolloClient.query(UnreadNotificationsCountQuery()).fetchPolicy(FetchPolicy.NetworkOnly)
            .toDataFlow().map { it.count }.asObservable()

    /** Marks every notification seen; the unread count after it. */
    fun resetUnreadCounter(): Single<Int> =
        rxSingle { apolloClient.executeMutation(ResetUnreadNotificationsCountMutation()).count }

    fun markNotificationsAsRead(vararg ids: String): Completable =
        rxCompletable { apolloClient.executeMutation(MarkNotificationsAsReadMutation(ids = ids.toList())) }

    /** A page of the notifications tab; ignoreCache asks the network even when a cache holds it. */
    fun fetchNotifications(afterCursor: String?, ignoreCache: Boolean): Observable<NotificationsFeedQuery.Data> =
        apolloClient.query(NotificationsFeedQuery(after = Optional.presentIfNotNull(afterCursor)))
            .fetchPolicy(if (ignoreCache) FetchPolicy.NetworkOnly else FetchPolicy.CacheFirst)
            .toDataFlow().asObservable()

    fun fetchConnectionRequests(count: Int, afterCursor: String?): Observable<ApiResponse<ReceivedConnectionRequests.Node>> =
        apolloClient.query(ConnectionRequestsQuery(first = Optional.present(count), after = Optional.presentIfNotNull(afterCursor)))
            .fetchPolicy(FetchPolicy.NetworkOnly)
            .toDataFlow()
            .map { with(it.requests.receivedConnectionRequests) { pageInfo.pageInfoBis.toPageResultWithCount(nodes, totalCount) } }
            .asObservable()

    fun fetchMeetingRequests(count: Int, afterCursor: String?): Observable<ApiResponse<ReceivedMeetingRequests.Node>> =
        apolloClient.query(MeetingRequestsQuery(first = Optional.present(count), after = Optional.presentIfNotNull(afterCursor)))
            .fetchPolicy(FetchPolicy.NetworkOnly)
            .toDataFlow()
            .map { with(it.requests.receivedMeetingRequests) { pageInfo.pageInfoBis.toPageResultWithCount(nodes, totalCount) } }
            .asObservable()

    fun deleteConnectionRequest(requestId: String): Completable =
        rxCompletable { apolloClient.executeMutation(DeleteConnectionRequestMutation(id = requestId)) }

    fun deleteMeetingRequest(requestId: String): Completable =
        rxCompletable { apolloClient.executeMutation(DeleteMeetingRequestMutation(id = requestId)) }

    /** Accepts a received connection request or meeting invitation. */
    fun acceptRequest(requestId: String): Completable =
        rxCompletable { apolloClient.executeMutation(AcceptRequestMutation(id = requestId)) }

    /** Declines a received connection request or meeting invitation. */
    fun declineRequest(requestId: String): Completable =
        rxCompletable { apolloClient.executeMutation(DeclineRequestMutation(id = requestId)) }

    /** The user's id each time some of their notifications are marked read (a subscription). */
    fun observeUnreadChanges(): Observable<String> =
        apolloClient.subscription(UnreadNotificationsChangesSubscription()).toDataFlow().map { it.userId }.asObservable()

    /** The user's id each time their unread counter is reset (a subscription). */
    fun observeResetChanges(): Observable<String> =
        apolloClient.subscription(UnreadNotificationsResetsSubscription()).toDataFlow().map { it.userId }.asObservable()
    /**
     * Refetches the first page of the community's events from the network (EventsRepository.syncEvents);
     * no caller says more than that it completes.
     */
    fun syncEvents(communityId: String): Completable =
        listEventsForCommunity(communityId, null).ignoreElements()

    // With no normalized cache to clear, starting the community's events over is a fresh first page.
    fun resetEvents(communityId: String): Completable = syncEvents(communityId)

    private fun eventsPage(data: CommunityEventsQuery.Data): ApiResponse<EventBasicInfo> = with(data.events) {
        ApiResponse(
            hasNextPage = pageInfo.hasNextPage,
            hasPreviousPage = pageInfo.hasPreviousPage,
            previousCursor = pageInfo.startCursor,
            nextCursor = pageInfo.endCursor,
            totalCount = totalCount,
            situationCursor = null,
            data = nodes.mapNotNull { it.eventBasicInfo },
        )
    }
}
