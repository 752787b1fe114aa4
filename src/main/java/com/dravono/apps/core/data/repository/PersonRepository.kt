/*
 * Turns the person API client's GraphQL query flows into domain flows for a person's status,
 * connection pages, online people and filtered people lists, and passes visibility changes and
 * connection deletion straight to the client. Each observed result is wrapped in a small
 * hand-written Flow whose inner collector converts every query payload with an injected converter
 * and re-emits it. Wrappers can be chained: for community connections, one stage unwraps the
 * profiles and a second converts them. Status, view and filtered-list flows are moved onto the
 * injected IO dispatcher with flowOn, and the visibility calls use withContext. The filtered list
 * also merges in an online section when SearchStateChecker reports an empty query.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.EventPersonQuery
import com.dravono.apps.android.coreapi.MyCommunityConnectionsQuery
import com.dravono.apps.android.coreapi.MyEventConnectionsQuery
import com.dravono.apps.android.coreapi.OnlinePeopleQuery
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.core.data.graphql.core.CorePersonApiClient
import com.dravono.apps.core.data.model.ContentContext
import dm.EventPeopleSortInputConverter
import dm.EventPersonInfo
import dm.EventPersonListItem
import dm.MyConnectionsConverter
import dm.OnlinePeopleConverter
import dm.PeopleListDomainDataConverter
import dm.PeopleListType
import dm.PeopleListViewFilterInputConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import pl.ProductFilter
import app.mapper.PaginatedData
import app.eventperson.domain.EventPersonDomainConverter
import app.eventperson.domain.PersonDomainData

/**
 * Keeps no mutable state of its own, so every observe call builds a new wrapper chain around a new
 * client flow.
 */
class PersonRepository(
    private val corePersonApiClient: CorePersonApiClient,
    private val eventPersonApiToDomainDataConverter: EventPersonDomainConverter,
    private val peopleListDomainDataConverter: PeopleListDomainDataConverter,
    private val myConnectionsConverter: MyConnectionsConverter,
    private val onlinePeopleConverter: OnlinePeopleConverter,
    private val eventPeopleSortInputConverter: EventPeopleSortInputConverter,
    private val peopleListViewFilterInputConverter: PeopleListViewFilterInputConverter,
    private val ioDispatcher: CoroutineDispatcher,
) : ContentRepository {

    /**
     * The same eventId goes to both the client query and the converter, so a null eventId reaches
     * both unchanged.
     */
    override fun observePersonStatus(
        personId: String,
        eventId: String?,
    ): Flow<PersonDomainData> = EventPersonFlow(
        flow = corePersonApiClient.observeEventPerson(
            personId = personId,
            eventId = eventId
        ),
        eventId = eventId
    ).flowOn(ioDispatcher)

    /**
     * Every collect call subscribes to the wrapped client flow again through a new emitter, so
     * collectors never receive raw query data.
     */
    private inner class EventPersonFlow(
        private val flow: Flow<EventPersonQuery.Data>,
        private val eventId: String?,
    ) : Flow<PersonDomainData> {
        override suspend fun collect(collector: FlowCollector<PersonDomainData>) {
            flow.collect(EventPersonEmitter(collector))
        }

        private inner class EventPersonEmitter(
            private val collector: FlowCollector<PersonDomainData>,
        ) : FlowCollector<EventPersonQuery.Data> {
            /**
             * Maps one-for-one: each upstream value produces exactly one converted value, and none
             * is skipped.
             */
            override suspend fun emit(value: EventPersonQuery.Data) {
                collector.emit(
                    eventPersonApiToDomainDataConverter.convert(
                        apiModel = value,
                        eventId = eventId
                    )
                )
            }
        }
    }

    /**
     * first() suspends until the client flow emits once and then cancels it. If that flow
     * completes without emitting, first() throws NoSuchElementException. A null result is possible
     * only when the emitted value itself is null.
     */
    override suspend fun getSelfEventPersonId(eventId: String): String? =
        corePersonApiClient.getSelfEventPersonId(eventId = eventId).first()

    /**
     * The client's return value becomes this function's result, and the call runs on the IO
     * dispatcher.
     */
    override suspend fun setEventVisibility(eventId: String, isVisible: Boolean) = withContext(ioDispatcher) {
        corePersonApiClient.updateMyVisibilityAtEventLevel(eventId, isVisible)
    }

    override suspend fun setCommunityVisibility(communityId: String, isVisible: Boolean) = withContext(ioDispatcher) {
        corePersonApiClient.updateMyVisibilityAtCommunityLevel(communityId, isVisible)
    }

    /**
     * The when covers both shown ContentContext cases. No flowOn is applied here, so the client
     * flows are collected in the caller's context.
     */
    override fun observeContentPage(
        context: ContentContext,
        after: String?,
    ): Flow<PaginatedData<EventPersonInfo>> {
        return when (context) {
            is ContentContext.Community -> getMyCommunityConnectionsFlow(
                context.communityId,
                after,
            )

            is ContentContext.Event -> getMyEventConnectionsFlow(
                context.eventId,
                after,
            )
        }
    }

    /**
     * Builds two stages: the inner one drops results that lack a community or profiles, and the
     * outer one converts the remaining profiles into a page.
     */
    private fun getMyCommunityConnectionsFlow(
        communityId: String, after: String?,
    ) = MyCommunityConnectionsFlow(
        MyCommunityProfilesFlow(
            corePersonApiClient.observeMyCommunityConnections(
                communityId = communityId,
                after = after,
            )
        )
    )

    /**
     * Uses a single stage because the event connections are read directly from the payload without
     * a null check.
     */
    private fun getMyEventConnectionsFlow(
        eventId: String,
        after: String?,
    ) = MyEventConnectionsFlow(
        corePersonApiClient.observeMyEventConnections(
            eventId = eventId,
            after = after,
        )
    )

    /**
     * first is the page size passed to the client. observeFilteredContent calls this with a null
     * cursor and ONLINE_SECTION_SIZE.
     */
    override fun observeViewPage(
        viewId: String,
        after: String?,
        first: Int,
    ): Flow<PaginatedData<EventPersonInfo>> = OnlinePeopleFlow(
        corePersonApiClient.observeOnlinePeople(
            viewId = viewId,
            after = after,
            first = first,
        )
    ).flowOn(ioDispatcher)

    /**
     * Outer stage of the community chain. It only ever receives profiles that the inner stage has
     * let through.
     */
    private inner class MyCommunityConnectionsFlow(
        private val flow: Flow<MyCommunityConnectionsQuery.Profiles>,
    ) : Flow<PaginatedData<EventPersonInfo>> {
        override suspend fun collect(collector: FlowCollector<PaginatedData<EventPersonInfo>>) {
            flow.collect(MyCommunityConnectionsEmitter(collector))
        }

        private inner class MyCommunityConnectionsEmitter(
            private val collector: FlowCollector<PaginatedData<EventPersonInfo>>,
        ) : FlowCollector<MyCommunityConnectionsQuery.Profiles> {
            override suspend fun emit(value: MyCommunityConnectionsQuery.Profiles) {
                collector.emit(myConnectionsConverter.convertCommunityProfiles(value))
            }
        }
    }

    private inner class MyCommunityProfilesFlow(
        private val flow: Flow<MyCommunityConnectionsQuery.Data>,
    ) : Flow<MyCommunityConnectionsQuery.Profiles> {
        override suspend fun collect(collector: FlowCollector<MyCommunityConnectionsQuery.Profiles>) {
            flow.collect(MyCommunityProfilesEmitter(collector))
        }

        private inner class MyCommunityProfilesEmitter(
            private val collector: FlowCollector<MyCommunityConnectionsQuery.Profiles>,
        ) : FlowCollector<MyCommunityConnectionsQuery.Data> {
            // Results without a community or profiles are skipped.
            override suspend fun emit(value: MyCommunityConnectionsQuery.Data) {
                // Because skipped results produce no emission, downstream can see fewer values
                // than the client emits.
                value.community?.profiles?.let { collector.emit(it) }
            }
        }
    }

    private inner class MyEventConnectionsFlow(
        private val flow: Flow<MyEventConnectionsQuery.Data>,
    ) : Flow<PaginatedData<EventPersonInfo>> {
        override suspend fun collect(collector: FlowCollector<PaginatedData<EventPersonInfo>>) {
            flow.collect(MyEventConnectionsEmitter(collector))
        }

        private inner class MyEventConnectionsEmitter(
            private val collector: FlowCollector<PaginatedData<EventPersonInfo>>,
        ) : FlowCollector<MyEventConnectionsQuery.Data> {
            override suspend fun emit(value: MyEventConnectionsQuery.Data) {
                collector.emit(myConnectionsConverter.convertEventConnections(value.eventConnections))
            }
        }
    }

    private inner class OnlinePeopleFlow(
        private val flow: Flow<OnlinePeopleQuery.Data>,
    ) : Flow<PaginatedData<EventPersonInfo>> {
        /**
         * Like the other wrappers, this re-collects the client flow on each collect call.
         */
        override suspend fun collect(collector: FlowCollector<PaginatedData<EventPersonInfo>>) {
            flow.collect(OnlinePeopleEmitter(collector))
        }

        private inner class OnlinePeopleEmitter(
            private val collector: FlowCollector<PaginatedData<EventPersonInfo>>,
        ) : FlowCollector<OnlinePeopleQuery.Data> {
            override suspend fun emit(value: OnlinePeopleQuery.Data) {
                // Only the onlinePeople part of the list payload reaches the converter; every
                // other field of the payload is ignored.
                collector.emit(onlinePeopleConverter.convert(value.list.onlinePeople))
            }
        }
    }

    /**
     * Makes no dispatcher switch, so the client call runs in the caller's context.
     */
    override suspend fun deleteContent(id: String) {
        corePersonApiClient.deleteConnection(id)
    }

    /**
     * Both branches pass identical arguments apart from the event or community id. includeFilters
     * receives the same SearchStateChecker.isEmptyQuery result that decides, below, whether the
     * online section is merged in.
     */
    override fun observeFilteredContent(
        contentContext: ContentContext,
        viewId: String,
        after: String?,
        search: String?,
        filters: List<ProductFilter>,
        includeSelf: Boolean,
        sort: PeopleListType,
    ): Flow<EventPersonListItem> = PeopleListFlow(
        flow = when (contentContext) {
            is ContentContext.Event -> corePersonApiClient.observePeopleListForEvent(
                eventId = contentContext.eventId,
                viewId = viewId,
                after = after,
                search = search,
                filter = peopleListViewFilterInputConverter.convert(filters),
                includeFilters = SearchStateChecker.isEmptyQuery(search, filters, after),
                includeSelf = includeSelf,
                sort = eventPeopleSortInputConverter.convert(sort),
            )

            is ContentContext.Community -> corePersonApiClient.observePeopleListForCommunity(
                communityId = contentContext.communityId,
                viewId = viewId,
                after = after,
                search = search,
                filter = peopleListViewFilterInputConverter.convert(filters),
                includeFilters = SearchStateChecker.isEmptyQuery(search, filters, after),
                includeSelf = includeSelf,
                sort = eventPeopleSortInputConverter.convert(sort),
            )
        },
        contentContext = contentContext,
    ).let { page ->
        // The unfiltered list's first page carries the view's people online now (the directory's online section).
        if (SearchStateChecker.isEmptyQuery(search, filters, after)) {
            // combine emits only after both flows have emitted at least once. The list page
            // therefore waits for the online query, and any later update from either side re-emits
            // using the latest value of the other. For example, if the online query returns 20
            // people, those 20 replace the page's onlinePeople through copy, and the rest of the
            // page stays unchanged.
            page.combine(observeViewPage(viewId, null, ONLINE_SECTION_SIZE)) { list, online -> list.copy(onlinePeople = online.items) }
        } else page
    }.flowOn(ioDispatcher)

    /**
     * contentContext is handed to the converter so each page is converted with the event or
     * community it was requested for.
     */
    private inner class PeopleListFlow(
        private val flow: Flow<PeopleListQuery.Data>,
        private val contentContext: ContentContext,
    ) : Flow<EventPersonListItem> {
        override suspend fun collect(collector: FlowCollector<EventPersonListItem>) {
            flow.collect(PeopleListEmitter(collector))
        }

        private inner class PeopleListEmitter(
            private val collector: FlowCollector<EventPersonListItem>,
        ) : FlowCollector<PeopleListQuery.Data> {
            override suspend fun emit(value: PeopleListQuery.Data) {
                collector.emit(peopleListDomainDataConverter.convert(value, contentContext))
            }
        }
    }

    private companion object {
        /**
         * Page size requested for the online section that is merged into the filtered list.
         */
        const val ONLINE_SECTION_SIZE = 20
    }
}
