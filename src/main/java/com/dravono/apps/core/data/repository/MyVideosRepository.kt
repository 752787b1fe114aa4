/*
 * Serves the user's video sessions one page at a time, at community or event level. Each public
 * method asks the Apollo client for a flow of raw query data and wraps it in a private Flow whose
 * collector converts every emitted response into PaginatedData of Session. The wrappers hold the
 * repository so their nested collectors can reach its private converters.
 */
package com.dravono.apps.core.data.repository

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import session.Session
import session.SessionDetailsConverter
import com.dravono.apps.android.coreapi.MyVideosAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.MyVideosAtEventLevelQuery
import com.dravono.apps.core.data.graphql.core.MyVideosApolloClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pagination.PaginationInfo

/**
 * The converters are used only by the nested collectors; the after cursor is handed straight to
 * the client.
 */
internal class MyVideosRepository(
    private val coreMyVideosApolloClient: MyVideosApolloClient,
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter,
    private val paginationDataConverter: PaginationDataConverter,
) : CommunityPeopleRepository {

    override fun getMyVideosAtCommunityLevel(
        communityId: String,
        after: String?
    ): Flow<PaginatedData<Session>> {
        val communityVideosFlow = coreMyVideosApolloClient.getMyVideosAtCommunityLevel(communityId, after)
        // Conversion happens only when the returned flow is collected; each collection collects
        // the client flow once and emits one page per response.
        return CommunityVideosFlow(communityVideosFlow, this)
    }

    override fun getMyVideosAtEventLevel(
        eventId: String,
        after: String?
    ): Flow<PaginatedData<Session>> {
        val eventVideosFlow = coreMyVideosApolloClient.getMyVideosAtEventLevel(eventId, after)
        // The event id travels with the flow because the event converter needs it for every
        // session, which the community path does not.
        return EventVideosFlow(eventVideosFlow, this, eventId)
    }

    private class CommunityVideosFlow(
        private val flow: Flow<MyVideosAtCommunityLevelQuery.Data>,
        private val repository: MyVideosRepository,
    ) : Flow<PaginatedData<Session>> {
        /**
         * The downstream collector is wrapped so that each upstream value is converted before it
         * is passed on.
         */
        override suspend fun collect(collector: FlowCollector<PaginatedData<Session>>) {
            flow.collect(
                CommunityVideosCollector(
                    collector = collector,
                    repository = repository
                )
            )
        }

        private class CommunityVideosCollector<T>(
            private val collector: FlowCollector<PaginatedData<Session>>,
            private val repository: MyVideosRepository,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast holds because the wrapped flow is typed to this query's data.
                val data = value as MyVideosAtCommunityLevelQuery.Data
                // A missing community throws IllegalArgumentException, which ends the collection
                // and reaches whoever collects the outer flow.
                requireNotNull(data.community).let { community ->
                    // Nested pairs: ((sessions, pageInfoBis), totalCount)
                    val sessions = community.sessions.let { connection ->
                        connection.nodes.map { node ->
                            repository.sessionDetailsApiToDomainModelConverter.convert(node.sessionBasicInfoWithCommunity)
                        } to connection.pageInfo.pageInfoBis to connection.totalCount
                    }

                    // For example, two nodes with a page info and a total of 40 give a two-session
                    // list, that page info and 40, which the shared converter turns into one page.
                    val (sessionList, pageInfo) = sessions.first
                    val totalCount = sessions.second

                    collector.emit(
                        repository.paginationDataConverter.convert(
                            items = sessionList,
                            pageInfo = pageInfo,
                            totalCount = totalCount
                        )
                    )
                }
            }
        }
    }

    private class EventVideosFlow(
        private val flow: Flow<MyVideosAtEventLevelQuery.Data>,
        private val repository: MyVideosRepository,
        private val eventId: String
    ) : Flow<PaginatedData<Session>> {
        override suspend fun collect(collector: FlowCollector<PaginatedData<Session>>) {
            flow.collect(
                EventVideosCollector(
                    collector = collector,
                    repository = repository,
                    eventId = eventId
                )
            )
        }

        private class EventVideosCollector<T>(
            private val collector: FlowCollector<PaginatedData<Session>>,
            private val repository: MyVideosRepository,
            private val eventId: String,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as MyVideosAtEventLevelQuery.Data
                // A missing sessions connection throws and ends collection, while a null nodes
                // list gives an empty page and null entries in it are dropped.
                requireNotNull(data.sessions).let { sessionConnection ->
                    val sessions = sessionConnection
                        .nodes
                        ?.filterNotNull()
                        ?.map { item ->
                            with(item.sessionBasicInfoWithEvent) {
                                // A session without its event link throws here, so a single such
                                // node fails the whole page.
                                repository.sessionDetailsApiToDomainModelConverter.convert(
                                    basicInfo = sessionBasicInfo,
                                    sessionWithEvent = requireNotNull(withEvent).sessionWithEvent,
                                    eventId = eventId
                                )
                            }
                        }.orEmpty()
                    // This is null when either the connection's page info or its inner fragment is
                    // missing; the conversion below accepts null.
                    val pageInfo = sessionConnection.pageInfo?.pageInfo

                    // Unlike the community path, this page is built directly rather than through
                    // the pagination converter, and its start cursor is always null.
                    collector.emit(PaginatedData(sessions, pageInfo.toPaginationInfo()))
                }
            }
        }
    }
}

// The event-level page info carries the next cursor and the total; none gives a last, empty page.
private fun com.dravono.apps.android.coreapi.fragment.PageInfo?.toPaginationInfo() = PaginationInfo(
    startCursor = null,
    endCursor = this?.nextCursor,
    hasNextPage = this?.hasNextPage == true,
    hasPreviousPage = this?.hasPreviousPage == true,
    totalCount = this?.totalEdges ?: 0,
)
