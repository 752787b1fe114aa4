/*
 * Session data is fetched and written through the session GraphQL client, and each result becomes
 * a domain model for the app's session screens. Suspend methods run one-shot mutations and
 * queries: bookmark toggles, rating and live-session summaries. Flow methods wrap the client's
 * query flows in companion extensions that map each emission through this repository's converters.
 * The session page is built by combining the details flow with a discussions flow and several
 * paginated list flows, then copying the lists into the details. Event-level variants carry an
 * eventId into conversion and bookmark scope, while community-level ones do not.
 */
package com.dravono.apps.core.data.repository

import com.apollographql.apollo.api.Optional
import chat.ChannelSimpleData
import com.dravono.apps.android.coreapi.SessionAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionBravanoAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionBravanoAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionLinkedSessionsAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionLinkedSessionsAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionListInfoAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListInfoAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionUserAgendaConflictsQuery
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.RatedSessionSource
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.graphql.core.SessionApolloClient
import javax.inject.Provider
import app.event.AdvertisementConverter
import app.event.ExhibitorConverter
import app.exhibitor.ExhibitorRef
import dm.EventPersonInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.withContext
import mm.BasicInfoConverter
import mm.BookmarkScope
import mm.BookmarkUpdate
import mm.ConflictResult
import mm.LiveSessions
import session.Session
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import mm.SessionContentState
import session.SessionDetailsConverter
import mm.SessionEvaluation
import mm.SessionListInfo
import mm.SessionListInfoConverter
import mm.SessionQueryConverter
import mm.SessionUpdateEvent
import mm.SessionVideoInfo
import pl.EventFilterGenerator
import pl.ProductFilter
import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import app.user.ChannelSimpleDataConverter
import app.user.Discussions
import app.meeting.UserAgendaConflictsData
import app.meeting.UserAgendaConflictsDataConverter
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Every converter and client is held for the object's lifetime. The access and chats repositories
 * are injected as Providers and resolved with get() only inside observeDiscussions, each time it
 * is called.
 */
internal class SessionRepositoryImpl(
  private val coreSessionApolloClient: SessionApolloClient,
  private val userAgendaConflictsDataConverter: UserAgendaConflictsDataConverter,
  private val sessionQueryApiToDomainDataConverter: SessionQueryConverter,
  private val providerAccessRepository: Provider<AccessRepository>,
  private val providerChatsRepository: Provider<ChatsRepositoryImpl>,
  private val channelSimpleDataConverter: ChannelSimpleDataConverter,
  private val basicInfoConverter: BasicInfoConverter,
  private val paginationDataConverter: PaginationDataConverter,
  private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter,
  private val basicExhibitorDataConverter: ExhibitorConverter,
  private val advertisementDataConverter: AdvertisementConverter,
  private val selectedEventStorage: SelectedEventRepository,
  private val eventsCache: EventCache,
  private val sessionListInfoApiToDomainDataConverter: SessionListInfoConverter,
  private val eventFilterInInputGenerator: EventFilterGenerator,
  private val sessionRateCommunicator: RatedSessionSource,
  private val ioDispatcher: CoroutineDispatcher,
) : SessionRepository {

  /**
   * Community search sends the device's current zone id as the timezone, whereas event search uses
   * resolveTimezone. The filters are turned into the query's filter input first.
   */
  override fun searchCommunitySessions(
    viewId: String,
    searchQuery: String?,
    filters: List<ProductFilter>,
    communityId: String,
  ): Flow<SessionListInfo.Community> {
    val sessionsFlow = coreSessionApolloClient.getSessionListInfoAtCommunityLevel(
      viewId = viewId,
      searchQuery = searchQuery,
      filterInput = eventFilterInInputGenerator.toFilterInput(filters),
      productId = communityId,
      timezone = ZoneId.systemDefault().id,
    )

    return sessionsFlow
      .listInfoCommunityFlow(this, productId = communityId)
  }

  override fun searchEventSessions(
    viewId: String,
    searchQuery: String?,
    filters: List<ProductFilter>,
    eventId: String,
  ): Flow<SessionListInfo.Event> {
    // The timezone here may be null when no selected event is found in the cache (see
    // resolveTimezone).
    val sessionsFlow = coreSessionApolloClient.getSessionListInfoAtEventLevel(
      viewId = viewId,
      searchQuery = searchQuery,
      filterInput = eventFilterInInputGenerator.toFilterInput(filters),
      eventId = eventId,
      timezone = resolveTimezone(),
    )

    return sessionsFlow
      .listInfoEventFlow(this, eventId)
  }

  /**
   * The bookmark state is read from the event-scoped part of the mutation result. If withEvent,
   * sessionWithEvent or bookmark is missing, an IllegalArgumentException is thrown and no update
   * is returned. The basic info is converted from the same response, so the pair always describes
   * one server state.
   */
  override suspend fun toggleBookmarkAtEventLevel(sessionId: String, eventId: String) = withContext(ioDispatcher) {
    val sessionInfo = coreSessionApolloClient.toggleBookmarkProgramAtEventLevel(sessionId, eventId)
    BookmarkUpdate(
      bookmark = SessionBookmarkState(
        sessionId = sessionId,
        isBookmarked = sessionInfo.planning.withEvent?.sessionWithEvent?.bookmark?.isBookmarked
          ?: throw IllegalArgumentException("Required value was null."),
        bookmarkScope = BookmarkScope.EventScope(eventId),
      ),
      basicInfoConverter.convert(sessionInfo.planning.sessionBasicInfo),
    )
  }

  /**
   * At community level the bookmark sits directly on the planning, and the scope is CommunityScope
   * with no event id.
   */
  override suspend fun toggleBookmarkAtCommunityLevel(sessionId: String): BookmarkUpdate = withContext(ioDispatcher) {
    val sessionInfo = coreSessionApolloClient.toggleBookmarkProgramAtCommunityLevel(sessionId)
    BookmarkUpdate(
      bookmark = SessionBookmarkState(
        sessionId = sessionId,
        isBookmarked = sessionInfo.planning.bookmark?.isBookmarked
          ?: throw IllegalArgumentException("Required value was null."),
        bookmarkScope = BookmarkScope.CommunityScope,
      ),
      basicInfoConverter.convert(sessionInfo.planning.sessionBasicInfo),
    )
  }

  /**
   * The client call's result is always wrapped as NoConflict, because this community-level path
   * never inspects agenda conflicts. A missing bookmark in the response throws
   * IllegalArgumentException instead of returning.
   */
  override suspend fun getSessionSummary(sessionId: String): ConflictResult.NoConflict = withContext(ioDispatcher) {
    val sessionInfo = coreSessionApolloClient.toggleBookmarkProgramWithConflictsAtCommunityLevel(sessionId)
    val bookmarkState = SessionBookmarkState(
      sessionId = sessionId,
      isBookmarked = sessionInfo.planning.bookmark?.isBookmarked
        ?: throw IllegalArgumentException("Required value was null."),
      bookmarkScope = BookmarkScope.CommunityScope,
    )
    ConflictResult.NoConflict(
      BookmarkUpdate(
        bookmarkState,
        basicInfoConverter.convert(sessionInfo.planning.sessionBasicInfo),
      ),
    )
  }

  /**
   * The result is always a Conflict whose hasConflict flag carries the answer. For example, a null
   * or empty userAgendaConflicts list gives false, and a list with one entry gives true.
   */
  override suspend fun getSessionFeedback(sessionId: String, eventId: String) = withContext(ioDispatcher) {
    val sessionInfo = coreSessionApolloClient.toggleBookmarkProgramWithConflictsAtEventLevel(sessionId, eventId)
    val bookmarkUpdate = BookmarkUpdate(
      bookmark = SessionBookmarkState(
        sessionId = sessionId,
        isBookmarked = sessionInfo.planning.withEvent?.bookmark?.isBookmarked
          ?: throw IllegalArgumentException("Required value was null."),
        bookmarkScope = BookmarkScope.EventScope(eventId),
      ),
      basicInfoConverter.convert(
        sessionInfo.planning.sessionBasicInfo,
      ),
    )
    // withEvent was already required non-null for the bookmark above, so this second check only
    // repeats that rule for the conflicts read.
    ConflictResult.Conflict(
      bookmarkUpdate = bookmarkUpdate,
      hasConflict = (sessionInfo.planning.withEvent ?: throw IllegalArgumentException("Required value was null."))
        .userAgendaConflict.userAgendaConflicts.isNullOrEmpty().not(),
    )
  }

  /**
   * The upstream query and the conversion both run on ioDispatcher. The converter may receive null
   * when the response has no event part or no conflicts.
   */
  override fun observeSessionRoom(eventId: String, sessionId: String): Flow<UserAgendaConflictsData> = coreSessionApolloClient
    .getSessionUserAgendaConflicts(eventId, sessionId)
    .userAgendaConflictsFlow(this, eventId)
    .flowOn(ioDispatcher)

  /**
   * Emits the session's exhibitors as ExhibitorRef values. A null exhibitor list becomes an empty
   * list, and no event data or event id is passed to the converter.
   */
  override fun observeSessionSpeakers(sessionId: String) = coreSessionApolloClient
    .getSessionBravanoAtCommunityLevel(sessionId)
    .bravanoCommunityFlow(this)

  override fun observeSessionSpeakersForEvent(sessionId: String, eventId: String) = coreSessionApolloClient
    .getSessionBravanoAtEventLevel(sessionId, eventId)
    .bravanoEventFlow(this, eventId)

  /**
   * The evaluation saved comes from the mutation's response, not from the rate and comment
   * arguments. If the response has no event part or no evaluation, IllegalArgumentException is
   * thrown before anything is passed to sessionRateCommunicator.
   */
  override suspend fun rateSession(sessionId: String, rate: Float, comment: String, eventId: String): Unit = withContext(ioDispatcher) {
    val evaluationInfo = coreSessionApolloClient
      .rateSession(
        sessionId,
        rate,
        comment,
        eventId,
      )
    val evaluation = evaluationInfo.session.sessionBasicInfoWithEvent.withEvent?.evaluation
      ?: throw IllegalArgumentException("Required value was null.")
    sessionRateCommunicator.saveRatedSession(
      SessionUpdateEvent(
        sessionId,
        SessionEvaluation(
          evaluation.grade,
          evaluation.comment,
        ),
      ),
    )
  }

  /**
   * Only the after cursor is sent, with no page size. A null cursor becomes an absent value, which
   * requests the first page.
   */
  override fun observeCommunitySessions(communityId: String, sessionId: String, afterCursor: String?): Flow<PaginatedData<EventPersonInfo>> = coreSessionApolloClient
    .getSessionPeopleByCommunity(
      communityId,
      sessionId,
      Core_CursorPaginationInput(after = Optional.presentIfNotNull(afterCursor)),
    )

  /**
   * Not wrapped in withContext, so this runs on the caller's dispatcher. Every session node must
   * carry event data, or the whole call throws. Advertisements the converter maps to null are
   * dropped.
   */
  override suspend fun getScheduleSummary(viewId: String, after: ZonedDateTime, eventId: String): LiveSessions {
    val viewWithEventInfo = coreSessionApolloClient.getLiveSessionsAtEventLevel(viewId, after, eventId)
    return LiveSessions(
      viewWithEventInfo.root.sessions.nodes.map {
        sessionDetailsApiToDomainModelConverter.convert(
          it.sessionBasicInfoWithEvent.sessionBasicInfo,
          (it.sessionBasicInfoWithEvent.withEvent ?: throw IllegalArgumentException("Required value was null.")).sessionWithEvent,
          eventId,
        )
      },
      viewWithEventInfo.root.advertisements.mapNotNull {
        advertisementDataConverter.convert(it.eventAdvertisementFragment)
      },
    )
  }

  /**
   * The community variant converts each node from its community fragment alone, with no event id.
   * Advertisements are filtered the same way.
   */
  override suspend fun getViewSummary(viewId: String, after: ZonedDateTime): LiveSessions {
    val viewWithEventInfo = coreSessionApolloClient.getLiveSessionsAtCommunityLevel(viewId, after)
    return LiveSessions(
      viewWithEventInfo.root.sessions.nodes.map { sessionDetailsApiToDomainModelConverter.convert(it.sessionBasicInfoWithCommunity) },
      viewWithEventInfo.root.advertisements.mapNotNull {
        advertisementDataConverter.convert(it.eventAdvertisementFragment)
      },
    )
  }

  /**
   * combine waits until each of the five flows has emitted at least once before the first page
   * state is produced. That is why the discussions flow always starts with a value.
   */
  override fun observeSessionAvailability(sessionId: String): Flow<SessionContentState> {
    val sessionDetailsFlow = coreSessionApolloClient.getSessionAtCommunityLevel(sessionId)
      .sessionDetailsCommunityFlow(this)

    // A null eventId asks the chat for the session's community-level channel.
    val discussionsFlow = observeDiscussions(sessionId, null)
    // A null receiver gives an absent after cursor with a page size of CURSOR_PAGE_SIZE, which is
    // the first page of 50. The same input is shared by the people and linked-session queries.
    val firstPage = null.buildCursorPagination()
    val linkedFlow = coreSessionApolloClient.getSessionLinkedSessionsAtCommunityLevel(sessionId, firstPage)
      .linkedSessionsCommunityFlow(this)

    // This re-emits whenever the details, the discussions or one of the page's lists change, and
    // each emission rebuilds the page from the latest values. A community session lists no
    // attendees.
    return combine(
      sessionDetailsFlow,
      discussionsFlow,
      coreSessionApolloClient.getSessionPeopleAtCommunityLevel(sessionId, firstPage),
      observeSessionSpeakers(sessionId),
      linkedFlow,
    ) { sessionDetails, discussions, speakers, bravano, linked ->
      applyLists(applyDiscussions(sessionDetails, discussions), speakers, null, bravano, linked)
    }
  }

  /**
   * The event page needs seven sources, which is more than the typed combine overloads accept. The
   * four list flows are therefore merged into one PageLists value first, then combined with
   * details and discussions.
   */
  override fun observeSessionStatus(sessionId: String, eventId: String): Flow<SessionContentState> {
    val sessionDetailsFlow = coreSessionApolloClient
      .getSessionAtEventLevel(sessionId, eventId)
      .sessionDetailsEventFlow(this, eventId)

    val discussionsFlow = observeDiscussions(sessionId, eventId)
    val firstPage = null.buildCursorPagination()
    // The order of the lambda parameters must match the order of the flows: people at event level
    // become speakers, and people by event become attendees.
    val listsFlow = combine(
      coreSessionApolloClient.getSessionPeopleAtEventLevel(sessionId, firstPage, eventId),
      coreSessionApolloClient.getSessionPeopleByEvent(eventId, sessionId, firstPage),
      observeSessionSpeakersForEvent(sessionId, eventId),
      coreSessionApolloClient.getSessionLinkedSessionsAtEventLevel(sessionId, firstPage, eventId)
        .linkedSessionsEventFlow(this, eventId),
    ) { speakers, attendees, bravano, linked -> PageLists(speakers, attendees, bravano, linked) }

    // with(lists) exposes the PageLists fields by name, so they line up with applyLists'
    // parameters.
    return combine(sessionDetailsFlow, discussionsFlow, listsFlow) { sessionDetails, discussions, lists ->
      with(lists) { applyLists(applyDiscussions(sessionDetails, discussions), speakers, attendees, bravano, linked) }
    }
  }

  /** The lists of a session's page besides the session itself: its speakers, attendees, exhibitors and linked sessions. */
  private class PageLists(
    val speakers: PaginatedData<EventPersonInfo>,
    val attendees: PaginatedData<EventPersonInfo>?,
    val bravano: List<ExhibitorRef>,
    val linked: PaginatedData<Session>,
  )

  /** Returns a copy of the page with its lists. */
  private fun applyLists(
    page: SessionContentState,
    speakers: PaginatedData<EventPersonInfo>,
    attendees: PaginatedData<EventPersonInfo>?,
    bravano: List<ExhibitorRef>,
    linked: PaginatedData<Session>,
  ): SessionContentState {
    /**
     * The speakers go into the media part, and the attendees, exhibitors and linked sessions go
     * into the session part.
     */
    val media = page.media.copy(speakers = speakers)
    /**
     * copy is declared separately on each subtype, so the when is needed to keep the concrete
     * type. Both branches set the same fields.
     */
    return when (page) {
      is SessionContentState.Event -> page.copy(
        session = page.session.copy(attendees = attendees, bravano = bravano, linkedPrograms = linked),
        media = media,
      )
      is SessionContentState.Community -> page.copy(
        session = page.session.copy(attendees = attendees, bravano = bravano, linkedPrograms = linked),
        media = media,
      )
    }
  }

  /**
   * This is the same query as the speakers list on the community page, but with a caller-supplied
   * cursor and no page size.
   */
  override fun observeSessionQuestions(sessionId: String, afterCursor: String?): Flow<PaginatedData<EventPersonInfo>> = coreSessionApolloClient
    .getSessionPeopleAtCommunityLevel(
      sessionId,
      Core_CursorPaginationInput(after = Optional.presentIfNotNull(afterCursor)),
    )

  /**
   * Paging for the event-level people query, with the cursor only and no page size.
   */
  override fun observeSessionComments(sessionId: String, afterCursor: String?, eventId: String): Flow<PaginatedData<EventPersonInfo>> = coreSessionApolloClient
    .getSessionPeopleAtEventLevel(
      sessionId,
      Core_CursorPaginationInput(after = Optional.presentIfNotNull(afterCursor)),
      eventId,
    )

  /**
   * Unlike the people paging methods, linked-session pages send a page size of CURSOR_PAGE_SIZE
   * through buildCursorPagination.
   */
  override fun observeSessionPolls(sessionId: String, afterCursor: String?, eventId: String): Flow<PaginatedData<Session>> = coreSessionApolloClient
    .getSessionLinkedSessionsAtEventLevel(
      sessionId,
      afterCursor.buildCursorPagination(),
      eventId,
    )
    .linkedSessionsEventFlow(
      this,
      eventId,
    )

  /**
   * The community linked-session page is converted without event data, so nodes need no event
   * part.
   */
  override fun observeSessionPollsPage(sessionId: String, afterCursor: String?): Flow<PaginatedData<Session>> = coreSessionApolloClient
    .getSessionLinkedSessionsAtCommunityLevel(
      sessionId,
      afterCursor.buildCursorPagination(),
    )
    .linkedSessionsCommunityFlow(this)

  /**
   * Event attendees page, with the event id passed first, matching the client's parameter order.
   */
  override fun observeSessionAttendees(eventId: String, sessionId: String, afterCursor: String?): Flow<PaginatedData<EventPersonInfo>> = coreSessionApolloClient
    .getSessionPeopleByEvent(
      eventId,
      sessionId,
      Core_CursorPaginationInput(after = Optional.presentIfNotNull(afterCursor)),
    )

  /**
   * Returns a copy of the session details whose video info carries the given discussions.
   */
  private fun applyDiscussions(sessionDetails: SessionContentState, discussions: Discussions?): SessionContentState {
    // The when keeps the concrete subtype, since each subtype has its own copy.
    val media: SessionVideoInfo = sessionDetails.media.copy(discussions = discussions)
    return when (sessionDetails) {
      is SessionContentState.Event -> sessionDetails.copy(media = media)
      is SessionContentState.Community -> sessionDetails.copy(media = media)
    }
  }

  /**
   * Observes the session's public chat channel as discussions, emitting null when no user is signed in.
   */
  private fun observeDiscussions(programId: String, eventId: String?): Flow<Discussions?> {
    // Sign-in is checked once, when the flow is built. Signing in or out later does not change a
    // flow already returned.
    val accessTokenExists = providerAccessRepository.get().currentUser?.userId != null

    if (!accessTokenExists) {
      // A single null still lets combine produce the page with no discussions.
      return flowOf(null)
    }
    // The chat repository's Rx source is adapted with asFlow, and each channel is converted to
    // Discussions.
    return providerChatsRepository.get()
      .getSessionChannelDetails(sessionId = programId, eventId = eventId)
      .asFlow()
      .discussionsFlow(this)
      // A session without a live-stream channel has no discussions, and the chat emits nothing
      // for it: the page starts without them, so combine does not wait for ever.
      .onStart { emit(null) }
  }

  /**
   * Builds a standard cursor pagination input for session linked-sessions queries.
   */
  private fun String?.buildCursorPagination(): Core_CursorPaginationInput = Core_CursorPaginationInput(
    after = Optional.presentIfNotNull(this),
    first = Optional.present(CURSOR_PAGE_SIZE),
  )

  /**
   * Resolves the timezone used when interpreting event session times.
   */
  private fun resolveTimezone(): String? {
    // If the selected event has isDeviceTimezone set, the device's zone id is used. If it exists
    // without that flag, its own timezone is used. If no event is selected, or the id is missing
    // from the cache, the result is null.
    val eventId = selectedEventStorage.readSelectedEventId()
    val selectedEvent = eventId?.let { eventsCache.getEvent(it) }

    return when {
      selectedEvent?.isDeviceTimezone == true -> ZoneId.systemDefault().id
      selectedEvent != null -> selectedEvent.timezone
      else -> null
    }
  }

  /**
   * The extensions take the repository as a parameter because the companion has no outer instance.
   * They can still read its private converters, since a companion may access its outer class's
   * private members.
   */
  private companion object {
    // Each query result as the domain data the repository gives.
    fun Flow<SessionListInfoAtEventLevelQuery.Data>.listInfoEventFlow(repository: SessionRepositoryImpl, eventId: String) =
      map { repository.sessionListInfoApiToDomainDataConverter.convert(it) }

    fun Flow<SessionListInfoAtCommunityLevelQuery.Data>.listInfoCommunityFlow(repository: SessionRepositoryImpl, productId: String) =
      map { repository.sessionListInfoApiToDomainDataConverter.convert(it) }

    /**
     * The safe calls hand null to the converter when the response has no event part or no
     * conflicts field.
     */
    fun Flow<SessionUserAgendaConflictsQuery.Data>.userAgendaConflictsFlow(repository: SessionRepositoryImpl, eventId: String) =
      map { repository.userAgendaConflictsDataConverter.toSessionUserAgendaConflicts(eventId, it.response.withEvent?.conflicts?.userAgendaConflicts) }

    fun Flow<SessionBravanoAtCommunityLevelQuery.Data>.bravanoCommunityFlow(repository: SessionRepositoryImpl) =
      map { data -> data.session.exhibitors.orEmpty().map { repository.basicExhibitorDataConverter.convert(it.basicExhibitorInfo, null, null) } }

    fun Flow<SessionBravanoAtEventLevelQuery.Data>.bravanoEventFlow(repository: SessionRepositoryImpl, eventId: String) =
      map { data ->
        data.session.exhibitors.orEmpty().map {
          // Event-specific exhibitor data may be absent, and then null is passed alongside the
          // event id.
          with(it.basicEventExhibitorInfo) { repository.basicExhibitorDataConverter.convert(basicExhibitorInfo, withEvent?.basicExhibitorWithEvent, eventId) }
        }
      }

    fun Flow<SessionAtCommunityLevelQuery.Data>.sessionDetailsCommunityFlow(repository: SessionRepositoryImpl) =
      map { repository.sessionQueryApiToDomainDataConverter.convert(it) }

    fun Flow<SessionAtEventLevelQuery.Data>.sessionDetailsEventFlow(repository: SessionRepositoryImpl, eventId: String) =
      map { repository.sessionQueryApiToDomainDataConverter.convert(it, eventId) }

    fun Flow<SessionLinkedSessionsAtEventLevelQuery.Data>.linkedSessionsEventFlow(repository: SessionRepositoryImpl, eventId: String) =
      map { data ->
        with(data.session.linkedPlannings) {
          // Each page is built from the converted nodes, the page info fragment and the total
          // count reported by the server.
          repository.paginationDataConverter.convert(
            nodes.map {
              with(it.sessionBasicInfoWithEvent) {
                // requireNotNull throws IllegalArgumentException if any linked session lacks event
                // data, and that error terminates the flow.
                repository.sessionDetailsApiToDomainModelConverter.convert(sessionBasicInfo, requireNotNull(withEvent).sessionWithEvent, eventId)
              }
            },
            pageInfo.pageInfoBis,
            totalCount,
          )
        }
      }

    fun Flow<SessionLinkedSessionsAtCommunityLevelQuery.Data>.linkedSessionsCommunityFlow(repository: SessionRepositoryImpl) =
      map { data ->
        with(data.session.linkedPlannings) {
          // Community linked sessions are converted from the community fragment only, with no
          // event id.
          repository.paginationDataConverter.convert(
            nodes.map { repository.sessionDetailsApiToDomainModelConverter.convert(it.sessionBasicInfoWithCommunity) },
            pageInfo.pageInfoBis,
            totalCount,
          )
        }
      }

    /**
     * Each channel emission from the chat repository becomes one Discussions value.
     */
    fun Flow<ChannelSimpleData>.discussionsFlow(repository: SessionRepositoryImpl): Flow<Discussions?> =
      map { repository.channelSimpleDataConverter.convert(it) }

    /**
     * This page size is used only by buildCursorPagination, for the session page's first lists and
     * for linked-session paging.
     */
    const val CURSOR_PAGE_SIZE = 50
  }
}
