/*
 * Serves exhibitor lists, pages, members, sessions, products, bookmarks and edits from the core
 * GraphQL API through Apollo, converting each response with the injected converters. Lists are
 * cursor pages built by page() and wrapped by paginationDataConverter, and every query flow is
 * mapped per emission. An exhibitor's page is assembled with combine from several queries, so it
 * emits only after each source has emitted once, and again on every later emission of any source.
 * Event pages also pull the user's meetings from MeetingRepository and the free slots, and both
 * fall back to empty lists on error.
 */
package com.dravono.apps.core.data.repository

import app.event.ExhibitorConverter
import app.event.SimpleLocationData
import app.exhibitor.Exhibitor
import app.exhibitor.ExhibitorContext
import app.exhibitor.ExhibitorData
import app.exhibitor.ExhibitorEventInfo
import app.exhibitor.ExhibitorInfo
import app.exhibitor.ExhibitorInput
import app.exhibitor.ExhibitorRef
import app.exhibitor.LinkedBravanoMapper
import app.exhibitor.SessionState
import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.AvailableMeetingSlotsQuery
import com.dravono.apps.android.coreapi.BookmarkedCommunityExhibitorsQuery
import com.dravono.apps.android.coreapi.BookmarkedEventExhibitorsQuery
import com.dravono.apps.android.coreapi.BookmarkedExhibitorIdsQuery
import com.dravono.apps.android.coreapi.CommunityExhibitorQuery
import com.dravono.apps.android.coreapi.CommunityExhibitorsQuery
import com.dravono.apps.android.coreapi.EventExhibitorQuery
import com.dravono.apps.android.coreapi.EventExhibitorsQuery
import com.dravono.apps.android.coreapi.ExhibitorContactsQuery
import com.dravono.apps.android.coreapi.ExhibitorProductsQuery
import com.dravono.apps.android.coreapi.ExhibitorSessionsAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.ExhibitorSessionsAtEventLevelQuery
import com.dravono.apps.android.coreapi.ListBravanoLinkedToExhibitorQuery
import com.dravono.apps.android.coreapi.SaveExhibitorDetailsMutation
import com.dravono.apps.android.coreapi.ToggleExhibitorBookmarkAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleExhibitorBookmarkAtEventLevelMutation
import com.dravono.apps.android.coreapi.fragment.BasicEventExhibitorInfo
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_ExhibitorInput
import com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import com.dravono.apps.android.coreapi.fragment.FieldDefinition
import app.meeting.MeetingDataWithAgendaConflictStatus
import dm.EventPersonInfo
import meetings.MeetingSlotConverter
import fielddata.CustomField2
import fielddata.FieldOption
import fielddata.FieldDefinition as FieldQuestion
import documents.Document
import exhibitor.BookmarkContext
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxObservable
import products.CategoryWithProducts
import products.ProductCategory
import products.model.CategoryItem
import products.model.ProductBasicData
import session.DeliveryFormat
import session.Session
import session.SessionDetailsConverter

/** The exhibitors of the core API, converted for the app's screens. */
class ExhibitorRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val exhibitorConverter: ExhibitorConverter,
    private val linkedBravanoMapper: LinkedBravanoMapper,
    private val paginationDataConverter: PaginationDataConverter,
    private val sessionDetailsConverter: SessionDetailsConverter,
    private val meetingRepository: MeetingRepository,
) : ExhibitorRepository {

    /**
     * Pages the bookmarked exhibitors of the event or community, PAGE_SIZE per page after the
     * cursor. Event rows keep their event-level part, such as booth and event bookmark, through
     * eventExhibitor. Community rows are converted without event data.
     */
    override fun observeContent(contentContext: ContentContext, after: String?): Flow<PaginatedData<ExhibitorRef?>> =
        when (contentContext) {
            is ContentContext.Event -> apolloClient.query(
                BookmarkedEventExhibitorsQuery(contentContext.eventId, Optional.Absent, page(after, PAGE_SIZE)),
            ).toDataFlow().map { data ->
                paginationDataConverter.convert(
                    data.exhibitors.nodes.map { eventExhibitor(it.basicEventExhibitorInfo, contentContext.eventId) },
                    data.exhibitors.pageInfo.pageInfoBis,
                    data.exhibitors.totalCount,
                )
            }
            is ContentContext.Community -> apolloClient.query(
                BookmarkedCommunityExhibitorsQuery(contentContext.communityId, page(after, PAGE_SIZE)),
            ).toDataFlow().map { data ->
                paginationDataConverter.convert(
                    data.exhibitors.nodes.map { exhibitorConverter.convert(it.basicExhibitorInfo, null, null) },
                    data.exhibitors.pageInfo.pageInfoBis,
                    data.exhibitors.totalCount,
                )
            }
        }

    /**
     * Uses the same paging as observeContent, over all exhibitors. Search text is sent only when
     * it is non-empty: null and an empty string both become null through ifEmpty, then
     * Optional.Absent, so the query runs unfiltered.
     */
    override fun observeExhibitors(contentContext: ContentContext, search: String?, after: String?): Flow<PaginatedData<ExhibitorRef?>> =
        when (contentContext) {
            is ContentContext.Event -> apolloClient.query(
                EventExhibitorsQuery(contentContext.eventId, Optional.presentIfNotNull(search?.ifEmpty { null }), page(after, PAGE_SIZE)),
            ).toDataFlow().map { data ->
                paginationDataConverter.convert(
                    data.exhibitors.nodes.map { eventExhibitor(it.basicEventExhibitorInfo, contentContext.eventId) },
                    data.exhibitors.pageInfo.pageInfoBis,
                    data.exhibitors.totalCount,
                )
            }
            is ContentContext.Community -> apolloClient.query(
                CommunityExhibitorsQuery(contentContext.communityId, Optional.presentIfNotNull(search?.ifEmpty { null }), page(after, PAGE_SIZE)),
            ).toDataFlow().map { data ->
                paginationDataConverter.convert(
                    data.exhibitors.nodes.map { exhibitorConverter.convert(it.basicExhibitorInfo, null, null) },
                    data.exhibitors.pageInfo.pageInfoBis,
                    data.exhibitors.totalCount,
                )
            }
        }

    /** The exhibitor's page in the event: its data with the first of its members, sessions and linked exhibitors. */
    override fun observeMeetingSlotsForEvent(exhibitorId: String, eventId: String, meetingsLimit: Int?): Flow<Exhibitor?> =
        combine(
            apolloClient.query(EventExhibitorQuery(exhibitorId, eventId)).toDataFlow(),
            contacts(exhibitorId, eventId, null, PAGE_PREVIEW),
            sessions(exhibitorId, eventId, SCHEDULED_FORMATS, null, PAGE_PREVIEW),
            sessions(exhibitorId, eventId, listOf(DeliveryFormat.ON_DEMAND), null, PAGE_PREVIEW),
            searchExhibitorContent(exhibitorId, null, null, eventId),
        ) { data, members, programs, onDemandPrograms, linked ->
            val ref = eventExhibitor(data.exhibitor.basicEventExhibitorInfo, eventId)
            // Where both levels exist, event-level data is used. booth comes only from an
            // event-level ref, and the bookmark falls back to the ref's basic bookmark when there
            // is none at the event. Linked exhibitors keep only event-level refs, and custom
            // fields of unknown kinds are dropped. Products, upcoming meetings and slots are added
            // afterwards by copy, so the page waits on eight sources. For example, with 7 upcoming
            // meetings and meetingsLimit 3, meetings holds the first 3 and totalMeetings is 7; a
            // null limit keeps all 7.
            Exhibitor.EventExhibitor(
                basic = ref.basic,
                eventId = eventId,
                booth = (ref as? ExhibitorRef.WithEvent)?.withEvent?.booth,
                // How to reach it: its contact card's website, e-mail and phone rows.
                info = ExhibitorInfo(
                    ref.basic.name, ref.basic.description,
                    website = data.exhibitor.websiteUrl, email = data.exhibitor.email, phoneNumbers = data.exhibitor.phoneNumbers,
                ),
                eventInfo = ExhibitorEventInfo(
                    bookmark = (ref as? ExhibitorRef.WithEvent)?.withEvent?.bookmark ?: ref.basic.bookmark,
                    locations = data.exhibitor.basicEventExhibitorInfo.withEvent?.basicExhibitorWithEvent?.locations.orEmpty()
                        .map { SimpleLocationData(it.id, it.name, it.externalLocationUrl) },
                    linkedBravano = linked.items.filterIsInstance<ExhibitorRef.WithEvent>(),
                    documents = data.exhibitor.documents.map { Document(it.id, it.title, it.url, it.size, it.type) },
                    customFields = data.exhibitor.fields.mapNotNull { it.fieldUnion.fieldDefinition.toCustomField() },
                ),
                members = members,
                programs = programs,
                onDemandPrograms = onDemandPrograms,
            )
        }.combine(productsByCategory(exhibitorId, eventId)) { exhibitor, categories ->
            exhibitor.copy(
                categories = categories.map { (category, products) ->
                    CategoryWithProducts(
                        category,
                        products.map { CategoryItem.Detail(it, null, listOf(exhibitor.basic), category.name) },
                        products.size,
                    )
                },
            )
        }.combine(upcomingMeetings(exhibitorId, eventId)) { exhibitor, upcoming ->
            // The first meetingsLimit of the user's meetings to come with the exhibitor, and how many there are.
            exhibitor.copy(
                meetings = upcoming.take(meetingsLimit ?: upcoming.size)
                    .map { MeetingDataWithAgendaConflictStatus(it.meetingData, it.hasUserAgendaConflict) },
                totalMeetings = upcoming.size,
            )
        }.combine(meetingSlots(exhibitorId, eventId)) { exhibitor, slots -> exhibitor.copy(timeSlots = slots) }

    // A guest may not ask for meetings or slots: the page then offers none.
    private fun upcomingMeetings(exhibitorId: String, eventId: String) =
        meetingRepository.observeExhibitorStatus(eventId, exhibitorId).map { it.meetings }.catch { emit(emptyList()) }

    /** The exhibitor's slots still to come that the user has free too (the exhibitor books, as the slot picker asks). */
    private fun meetingSlots(exhibitorId: String, eventId: String) =
        apolloClient.query(AvailableMeetingSlotsQuery(eventId = eventId, bookerIds = listOf(exhibitorId), attendeeIds = emptyList()))
            .toDataFlow()
            .map { data -> data.event.availableMeetingSlots?.nodes.orEmpty().map { MeetingSlotConverter().convert(it.meetingSlot) } }
            .catch { emit(emptyList()) }

    /** The exhibitor's page in its community, with the first of its members and sessions. */
    override fun observeMeetingSlots(exhibitorId: String, communityId: String): Flow<Exhibitor?> =
        combine(
            apolloClient.query(CommunityExhibitorQuery(exhibitorId)).toDataFlow(),
            contacts(exhibitorId, null, null, PAGE_PREVIEW),
            sessions(exhibitorId, null, SCHEDULED_FORMATS, null, PAGE_PREVIEW),
            sessions(exhibitorId, null, listOf(DeliveryFormat.ON_DEMAND), null, PAGE_PREVIEW),
        ) { data, members, programs, onDemandPrograms ->
            Exhibitor.StandaloneExhibitor(
                basic = exhibitorConverter.convert(data.exhibitor.basicExhibitorInfo, null, null).basic,
                communityId = communityId,
                documents = data.exhibitor.documents.map { Document(it.id, it.title, it.url, it.size, it.type) },
                customFields = data.exhibitor.fields.mapNotNull { it.fieldUnion.fieldDefinition.toCustomField() },
                members = members,
                programs = programs,
                onDemandPrograms = onDemandPrograms,
            )
        }.combine(productsByCategory(exhibitorId, communityId)) { exhibitor, categories ->
            exhibitor.copy(
                categories = categories.map { (category, products) ->
                    CategoryWithProducts(category, products.map { CategoryItem.Summary(it) }, products.size)
                },
            )
        }

    /** The first page of the exhibitor's products, by the category they name, seen in the given event or community. */
    private fun productsByCategory(exhibitorId: String, contextId: String) =
        apolloClient.query(ExhibitorProductsQuery(exhibitorId, Optional.Absent, page(null, PAGE_SIZE))).toDataFlow().map { data ->
            data.exhibitor.products.nodes
                .groupBy({ ProductCategory(it.categoryId, it.category.orEmpty()) }) {
                    // Products are grouped by the pair of category id and category name, with a
                    // null name becoming empty. Groups keep first-seen order, so A and B in c1
                    // Food and C in c2 Drinks give [(Food, [A, B]), (Drinks, [C])]. Only the first
                    // PAGE_SIZE products are fetched, with no root category, so group sizes count
                    // that page alone. Each product keeps contextId.
                    ProductBasicData(it.id, it.name, it.imageUrl, it.category, null, contextId)
                }
                .toList()
        }

    /**
     * Pages the members with no event filter, limit per page after the cursor, through the same
     * contacts query as the event variant.
     */
    override fun observeExhibitorContacts(
        exhibitorId: String,
        communityId: String,
        after: String?,
        limit: Int,
    ): Flow<PaginatedData<EventPersonInfo>> = contacts(exhibitorId, null, after, limit)

    /**
     * A null exhibitorId is sent as absent, so only the event and the paging go to the query.
     */
    override fun observeExhibitorContactsForEvent(
        exhibitorId: String?,
        eventId: String,
        after: String?,
        limit: Int,
    ): Flow<PaginatedData<EventPersonInfo>> = contacts(exhibitorId, eventId, after, limit)

    /**
     * Each filter is sent only when it is non-null. Every node becomes an EventPersonInfo with
     * name, job title, organization and photo.
     */
    private fun contacts(exhibitorId: String?, eventId: String?, after: String?, limit: Int) =
        apolloClient.query(
            ExhibitorContactsQuery(Optional.presentIfNotNull(exhibitorId), Optional.presentIfNotNull(eventId), page(after, limit)),
        ).toDataFlow().map { data ->
            paginationDataConverter.convert(
                data.contacts.nodes.map { EventPersonInfo(it.id, it.firstName, it.lastName, it.jobTitle, it.organization, it.photoUrl) },
                data.contacts.pageInfo.pageInfoBis,
                data.contacts.totalCount,
            )
        }

    /**
     * sessions emits PaginatedData of non-null Session. Its items and pageInfo are therefore
     * rewrapped under the nullable element type before asObservable bridges the flow to an
     * Observable, which then receives query errors as its error.
     */
    override fun listExhibitorItems(
        exhibitorId: String,
        after: String?,
        limit: Int,
        formats: List<DeliveryFormat>?,
        eventId: String?,
    ): Observable<PaginatedData<Session?>> =
        sessions(exhibitorId, eventId, formats, after, limit).map { PaginatedData<Session?>(it.items, it.pageInfo) }.asObservable()

    /**
     * Whether eventId is present picks the query. With it, sessions come with their event part;
     * without it, they are read at community level.
     */
    private fun sessions(
        exhibitorId: String,
        eventId: String?,
        formats: List<DeliveryFormat>?,
        after: String?,
        limit: Int,
    ): Flow<PaginatedData<Session>> {
        // A null formats list sends no format filter. Otherwise each DeliveryFormat maps to the
        // planning enum of the same name, and valueOf throws IllegalArgumentException for a name
        // the enum lacks, before any query runs.
        val planningFormats = Optional.presentIfNotNull(formats?.map { Core_PlanningFormatEnum.valueOf(it.name) })
        return if (eventId != null) {
            apolloClient.query(ExhibitorSessionsAtEventLevelQuery(exhibitorId, eventId, planningFormats, page(after, limit)))
                .toDataFlow().map { data ->
                    val plannings = data.exhibitor.plannings
                    paginationDataConverter.convert(
                        plannings.nodes.map {
                            val info = it.sessionBasicInfoWithEvent
                            // requireNotNull makes an event-level session without an event part
                            // throw IllegalArgumentException, which fails the flow.
                            sessionDetailsConverter.convert(info.sessionBasicInfo, requireNotNull(info.withEvent).sessionWithEvent, eventId)
                        },
                        plannings.pageInfo.pageInfoBis,
                        plannings.totalCount,
                    )
                }
        } else {
            apolloClient.query(ExhibitorSessionsAtCommunityLevelQuery(exhibitorId, planningFormats, page(after, limit)))
                .toDataFlow().map { data ->
                    val plannings = data.exhibitor.plannings
                    paginationDataConverter.convert(
                        plannings.nodes.map { sessionDetailsConverter.convert(it.sessionBasicInfoWithCommunity) },
                        plannings.pageInfo.pageInfoBis,
                        plannings.totalCount,
                    )
                }
        }
    }

    /**
     * Reads only the first emission. At event level the bookmark is the event one when present,
     * otherwise the basic info's, otherwise null. At community level it is the basic info's. A
     * failed query throws to the caller.
     */
    override suspend fun getExhibitorDetails(exhibitorId: String, eventId: String?): ExhibitorData? =
        if (eventId != null) {
            apolloClient.query(EventExhibitorQuery(exhibitorId, eventId)).toDataFlow().first().exhibitor.basicEventExhibitorInfo.let { info ->
                info.basicExhibitorInfo.let {
                    ExhibitorData(
                        it.id, it.name, it.logoUrl, it.description,
                        info.withEvent?.basicExhibitorWithEvent?.bookmark?.isBookmarked ?: it.bookmark?.isBookmarked,
                    )
                }
            }
        } else {
            apolloClient.query(CommunityExhibitorQuery(exhibitorId)).toDataFlow().first().exhibitor.basicExhibitorInfo.let {
                ExhibitorData(it.id, it.name, it.logoUrl, it.description, it.bookmark?.isBookmarked)
            }
        }

    /**
     * contextId is the event or community id and is stored in each product summary. A null
     * rootCategoryId sends no category filter, so products of every category are paged.
     */
    override fun observeCategoryItems(
        exhibitorId: String,
        contentContext: ContentContext,
        rootCategoryId: String?,
        after: String?,
    ): Flow<PaginatedData<CategoryItem?>?> {
        val contextId = when (contentContext) {
            is ContentContext.Event -> contentContext.eventId
            is ContentContext.Community -> contentContext.communityId
        }
        return apolloClient.query(
            ExhibitorProductsQuery(exhibitorId, Optional.presentIfNotNull(rootCategoryId), page(after, PAGE_SIZE)),
        ).toDataFlow().map { data ->
            data.exhibitor.products.let { products ->
                paginationDataConverter.convert<CategoryItem?>(
                    products.nodes.map {
                        CategoryItem.Summary(ProductBasicData(it.id, it.name, it.imageUrl, it.category, null, contextId))
                    },
                    products.pageInfo.pageInfoBis,
                    products.totalCount,
                )
            }
        }
    }

    /**
     * Returns the exhibitors linked to this one within the event, converted by the mapper and
     * rewrapped under the nullable element type. search is sent whenever it is non-null, an empty
     * string included.
     */
    override fun searchExhibitorContent(
        exhibitorId: String,
        after: String?,
        search: String?,
        eventId: String,
    ): Flow<PaginatedData<ExhibitorRef?>> =
        apolloClient.query(
            ListBravanoLinkedToExhibitorQuery(exhibitorId, eventId, Optional.presentIfNotNull(search), page(after, PAGE_SIZE)),
        ).toDataFlow().map { data ->
            linkedBravanoMapper.convertLinkedBravano(data, eventId).let { PaginatedData<ExhibitorRef?>(it.items, it.pageInfo) }
        }

    /**
     * Runs the community-level toggle and returns the new state the server reports. A response
     * without a bookmark makes requireNotNull throw IllegalArgumentException.
     */
    override suspend fun toggleExhibitorBookmark(exhibitorId: String): SessionState =
        apolloClient.executeMutation(ToggleExhibitorBookmarkAtCommunityLevelMutation(exhibitorId)).exhibitor.let {
            SessionState(it.id, requireNotNull(it.bookmark).isBookmarked, BookmarkContext.Community)
        }

    /**
     * Works the same way at event level. The state comes from the exhibitor's event part, which
     * must hold a bookmark, and is tagged with the event's context.
     */
    override suspend fun toggleExhibitorBookmarkWithLevel(exhibitorId: String, eventId: String): SessionState =
        apolloClient.executeMutation(ToggleExhibitorBookmarkAtEventLevelMutation(exhibitorId, eventId)).exhibitor.let {
            SessionState(it.id, requireNotNull(it.withEvent?.bookmark).isBookmarked, BookmarkContext.Event(eventId))
        }

    /**
     * A null eventId is sent as absent. The ids keep the order in which the response lists them.
     */
    override fun observeExhibitorIds(eventId: String?): Flow<List<String?>> =
        apolloClient.query(BookmarkedExhibitorIdsQuery(Optional.presentIfNotNull(eventId))).toDataFlow()
            .map { data -> data.exhibitors.map { it.id } }

    /**
     * rxObservable runs the mutation on subscription and emits the saved exhibitor once. A null
     * name or description is left out of the input, and a failing mutation or cast ends the
     * Observable with that error.
     */
    override fun saveExhibitorDetails(eventId: String, input: ExhibitorInput): Observable<exhibitor.Exhibitor> = rxObservable {
        val saved = apolloClient.executeMutation(
            SaveExhibitorDetailsMutation(
                eventId,
                Core_ExhibitorInput(input.id, Optional.presentIfNotNull(input.name), Optional.presentIfNotNull(input.description)),
            ),
        ).exhibitor
        // The cast throws ClassCastException if the converter returns a ref without event data for
        // the saved exhibitor.
        val ref = eventExhibitor(saved.basicEventExhibitorInfo, eventId) as ExhibitorRef.WithEvent
        send(
            exhibitor.Exhibitor(
                id = ref.basic.id,
                name = ref.basic.name,
                description = ref.basic.description,
                booth = ref.withEvent.booth,
                group = ref.basic.group,
                image = ref.basic.image,
                groupBy = ref.basic.groupBy,
                context = ExhibitorContext.Event(eventId, ref.withEvent.bookmark),
            ),
        )
    }

    /**
     * Passes the event-level part, only when the response has one, and the event's id to the
     * shared converter.
     */
    private fun eventExhibitor(info: BasicEventExhibitorInfo, eventId: String): ExhibitorRef =
        exhibitorConverter.convert(info.basicExhibitorInfo, info.withEvent?.basicExhibitorWithEvent, eventId)

    /**
     * first is always sent as size, and after only when it is non-null. For example, page(null, 5)
     * asks for 5 items with no cursor.
     */
    private fun page(after: String?, size: Int) = Optional.present(
        Core_CursorPaginationInput(first = Optional.present(size), after = Optional.presentIfNotNull(after)),
    )

    private companion object {
        // Page size of the exhibitor lists, product pages and linked-exhibitor pages.
        const val PAGE_SIZE = 20
        /** How many members and sessions an exhibitor's page shows before "see all". */
        const val PAGE_PREVIEW = 5
        // Every delivery format except ON_DEMAND, in declaration order. The page lists these
        // sessions and the on-demand ones separately.
        val SCHEDULED_FORMATS = DeliveryFormat.entries - DeliveryFormat.ON_DEMAND
    }

    /** An exhibitor's custom field with its answer, by kind (a whole number without decimals). */
    private fun FieldDefinition.toCustomField(): CustomField2? {
        // A field without the common definition part yields null, and the callers' mapNotNull
        // drops it.
        val question = onCore_FieldDefinitionInterface ?: return null
        val definition = FieldQuestion(question.id, question.questionText)
        onCore_TextFieldDefinition?.let { return CustomField2.Text(definition, it.textValue) }
        // Kinds are tried in this order, and the first match returns. A whole value loses its
        // decimals: 3.0 gives 3 as a Long because 3.0 % 1.0 is 0.0, while 2.5 stays a Double.
        onCore_NumberFieldDefinition?.let { number ->
            return CustomField2.Number(definition, number.numberValue?.let { if (it % 1.0 == 0.0) it.toLong() else it })
        }
        // The answer is the option whose id is the selected one. A selected id missing from
        // options, or no selection, gives a null answer.
        onCore_SingleChoiceFieldDefinition?.let { choice ->
            return CustomField2.SingleSelect(definition, choice.options.find { it.id == choice.selectedOptionId }?.let { FieldOption(it.id, it.label) })
        }
        // Any field that matched none of the kinds above ends here. A multiple-choice field keeps
        // its selected options in options order, and any other field gives an empty list.
        return CustomField2.MultiSelect(
            definition,
            onCore_MultipleChoiceFieldDefinition?.let { choice -> choice.options.filter { it.id in choice.selectedOptionIds }.map { FieldOption(it.id, it.label) } }.orEmpty(),
        )
    }
}
