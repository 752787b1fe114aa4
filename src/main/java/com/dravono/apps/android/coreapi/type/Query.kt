/*
 * Describes the root Query type for Apollo. The type property carries the GraphQL name, and every
 * other property is a CompiledArgumentDefinition for one argument of one query field. The property
 * name joins the field name and the argument, but the argument name is the Builder string, not
 * that suffix. For example, __Core_user__id names _id, yet __Core_communities__first names first.
 * Every builder sets only a name, and all properties are created together when the companion
 * object is first initialised.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Query {
  companion object {
    /**
     * Names the root Query object and declares no interfaces.
     */
    val type: ObjectType = ObjectType.Builder(name = "Query").build()

    /**
     * Field Core_user joined to the argument _id produces the double underscore in this property
     * name.
     */
    val __Core_user__id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "_id").build()

    val __Core_pendingConnectionRequests_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    /**
     * Core_myContacts takes eventId and communityId, each with its own definition.
     */
    val __Core_myContacts_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_myContacts_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()

    /**
     * Core_requestMessageSuggestions takes a single input argument.
     */
    val __Core_requestMessageSuggestions_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    /**
     * The first and after pair recurs for Core_communities, Core_events, Core_userContacts,
     * Core_receivedConnectionRequests, Core_receivedMeetingRequests and Core_notifications. Each
     * pair here is a separate set of instances.
     */
    val __Core_communities__first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()

    val __Core_communities__after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()

    /**
     * Core_community has two id definitions, this one and __Core_community_id further down; they
     * are distinct objects. Slug is the other argument.
     */
    val __Core_community__id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_community__slug: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "slug").build()

    /**
     * Core_events takes five arguments: communityId, filters, sortOrder, first and after.
     */
    val __Core_events_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()

    val __Core_events_filters: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "filters").build()

    val __Core_events_sortOrder: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "sortOrder").build()

    val __Core_events_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()

    val __Core_events_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()

    /**
     * Core_event has two definitions named _id, __Core_event___id and __Core_event__id, plus slug.
     * The triple underscore comes from Core_event joined by an underscore to _id.
     */
    val __Core_event___id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "_id").build()

    val __Core_event__id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "_id").build()

    val __Core_event_slug: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "slug").build()

    /**
     * Core_eventPeopleListView is looked up by _id, while Core_planningListView and
     * Core_peopleListView take id.
     */
    val __Core_eventPeopleListView___id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "_id").build()
    val __Core_planningListView_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()

    /**
     * Core_exportEventAgendaAsICalendar takes two arguments, eventId and input.
     */
    val __Core_exportEventAgendaAsICalendar_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_exportEventAgendaAsICalendar_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    /**
     * The badge PDF and badge preview fields each take only eventId.
     */
    val __Core_registrationBadgePdf_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_registrationBadgePreview_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    /**
     * Core_exportEventAgendaAsPdf adds timezone to eventId.
     */
    val __Core_exportEventAgendaAsPdf_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_exportEventAgendaAsPdf_timezone: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "timezone").build()
    /**
     * Core_plannings takes the plural ids, while Core_planning, Core_meeting and Core_exhibitor
     * each take a single id.
     */
    val __Core_plannings_ids: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "ids").build()
    val __Core_planning_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_meeting_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_exhibitor_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    /**
     * Core_upcomingMeetings defines eventId, userId and exhibitorId here, and first further down.
     * Core_upcomingMeetingsCount takes only eventId and userId.
     */
    val __Core_upcomingMeetings_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_upcomingMeetings_userId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "userId").build()
    val __Core_upcomingMeetings_exhibitorId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "exhibitorId").build()
    /**
     * Core_exhibitorContacts takes eventId, exhibitorId and pagination but no search. The linked,
     * community and event exhibitor lists that follow each do include search.
     */
    val __Core_exhibitorContacts_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_exhibitorContacts_exhibitorId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "exhibitorId").build()
    val __Core_exhibitorContacts_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_linkedExhibitors_exhibitorId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "exhibitorId").build()
    val __Core_linkedExhibitors_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_linkedExhibitors_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
    val __Core_communityExhibitors_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()
    val __Core_communityExhibitors_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_communityExhibitors_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
    val __Core_eventExhibitors_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_eventExhibitors_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_eventExhibitors_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
    /**
     * Core_myBookmarkedExhibitors takes only eventId. Core_bookmarkedEventExhibitors adds
     * pagination and search. Core_bookmarkedCommunityExhibitors pairs communityId with pagination
     * and has no search.
     */
    val __Core_myBookmarkedExhibitors_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_bookmarkedEventExhibitors_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_bookmarkedEventExhibitors_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_bookmarkedEventExhibitors_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
    val __Core_bookmarkedCommunityExhibitors_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()
    val __Core_bookmarkedCommunityExhibitors_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    /**
     * Core_myAgenda takes eventId alone, while Core_myVideos adds pagination.
     */
    val __Core_myAgenda_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_myVideos_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_myVideos_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    /**
     * Core_eventPerson is looked up by _id.
     */
    val __Core_eventPerson__id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "_id").build()

    /**
     * Core_userContacts takes userId together with the first and after pair.
     */
    val __Core_userContacts_userId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "userId").build()
    val __Core_userContacts_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()
    val __Core_userContacts_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()

    /**
     * Belongs with the Core_upcomingMeetings definitions above. Properties are reached by name, so
     * where it sits in the companion does not matter.
     */
    val __Core_upcomingMeetings_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()

    val __Core_upcomingMeetingsCount_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_upcomingMeetingsCount_userId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "userId").build()

    val __Core_myMeetingSlots_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    /**
     * Core_myExhibitor and Core_myMeetingSlots above each take eventId only.
     */
    val __Core_myExhibitor_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_receivedConnectionRequests_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()
    val __Core_receivedConnectionRequests_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()
    val __Core_receivedMeetingRequests_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()
    val __Core_receivedMeetingRequests_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()
    val __Core_notifications_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()
    val __Core_notifications_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()
    /**
     * This is a separate object from __Core_community__id, although both carry the name id.
     */
    val __Core_community_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_connection_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    /**
     * The bookmark lists for exhibitors, products and on-demand plannings each take eventId only.
     */
    val __Core_bookmarkedExhibitors_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_bookmarkedProducts_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_bookmarkedOnDemandPlannings_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    /**
     * Core_product and Core_productView each take a single id argument.
     */
    val __Core_product_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()

    val __Core_productView_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    /**
     * Core_myEventConnections takes eventId and pagination.
     */
    val __Core_myEventConnections_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_myEventConnections_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    val __Core_peopleListView_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    /**
     * Core_qualifiers takes eventId and connectionId.
     */
    val __Core_qualifiers_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_qualifiers_connectionId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "connectionId").build()
    /**
     * Core_userTags takes search alone, and no pagination definition exists for it here.
     */
    val __Core_userTags_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
  }
}
