/*
 * Exposes people-related GraphQL operations: deleting a connection, observing one person, listing
 * connections at community or event level, online people, filtered people lists, the caller's
 * event person id and visibility updates. Read methods return the query's data as a Flow that the
 * caller collects, while mutations suspend through executeMutation. A nullable event or community
 * id is sent as a non-null string plus a has-flag, with null replaced by an empty string and the
 * flag set to false. Nullable cursors, searches and sorts are wrapped with
 * Optional.presentIfNotNull, so a null leaves that variable out of the request.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.DeleteConnectionMutation
import com.dravono.apps.android.coreapi.EventPersonQuery
import com.dravono.apps.android.coreapi.MyCommunityConnectionsQuery
import com.dravono.apps.android.coreapi.MyEventConnectionsQuery
import com.dravono.apps.android.coreapi.OnlinePeopleQuery
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.android.coreapi.SelfEventPersonIdQuery
import com.dravono.apps.android.coreapi.UpdateMyVisibilityAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.UpdateMyVisibilityAtEventLevelMutation
import com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
class CorePersonApiClient(private val apiClient: ApolloClient) {

	suspend fun deleteConnection(id: String): DeleteConnectionMutation.Data {
		return apiClient.executeMutation(DeleteConnectionMutation(personId = id))
	}

	fun observeEventPerson(
		personId: String,
		eventId: String?,
	): Flow<EventPersonQuery.Data> {
		// A null eventId and an empty one both give hasEventId = false; with eventId "e1" the
		// query gets eventId "e1" and hasEventId true.
		return apiClient
			.query(
				EventPersonQuery(
					personId = personId,
					eventId = eventId.orEmpty(),
					hasEventId = !eventId.isNullOrEmpty()
				)
			)
			.toDataFlow()
	}

	/**
	 * The filter ORs two sub-filters. It matches people the user is connected with or has sent a
	 * connection request to.
	 */
	fun observeMyCommunityConnections(
		communityId: String,
		after: String?,
	): Flow<MyCommunityConnectionsQuery.Data> {
		// When after is null the cursor is left out, as for a first page; a cursor from an earlier
		// result is sent as given. No page size is set here.
		return apiClient
			.query(
				MyCommunityConnectionsQuery(
					communityId = communityId,
					pagination = Optional.Present(
						Core_CursorPaginationInput(
							after = Optional.presentIfNotNull(after)
						)
					),
					filter = Optional.Present(
						Core_CommunityProfilesFilterInput(
							OR = Optional.Present(
								listOf(
									Core_CommunityProfilesFilterInput(
										isConnected = Optional.present(true)
									),
									Core_CommunityProfilesFilterInput(
										isConnectionRequestSent = Optional.present(true)
									),
								)
							)
						)
					)
				)
			)
			.toDataFlow()
	}

	fun observeMyEventConnections(
		eventId: String,
		after: String?,
	): Flow<MyEventConnectionsQuery.Data> {
		// Only the cursor is sent here: unlike the community variant, there is no filter and no
		// page size.
		return apiClient
			.query(
				MyEventConnectionsQuery(
					eventId = eventId,
					pagination = Optional.present(
						Core_CursorPaginationInput(
							after = Optional.presentIfNotNull(after)
						)
					)
				)
			)
			.toDataFlow()
	}

	fun observeOnlinePeople(
		viewId: String,
		after: String?,
		first: Int,
	): Flow<OnlinePeopleQuery.Data> {
		// Here pagination is passed directly rather than wrapped in Optional, and the page size
		// comes from the caller; for example after = null and first = 20 sends first = 20 with no
		// cursor.
		return apiClient
			.query(
				OnlinePeopleQuery(
					viewId = viewId,
					pagination = Core_CursorPaginationInput(
						after = Optional.presentIfNotNull(after),
						first = Optional.Present(first)
					),
				)
			)
			.toDataFlow()
	}

	/**
	 * Shared builder for the two people-list entry points, each of which passes exactly one of
	 * eventId and communityId as non-null. The page size is fixed at 80, and includeFilters is
	 * sent as the query's includeDefaultFields variable.
	 */
	private fun peopleListFlow(
		eventId: String?,
		communityId: String?,
		viewId: String,
		after: String?,
		search: String?,
		filter: Core_EventPeopleListViewFilterInput,
		includeFilters: Boolean,
		includeSelf: Boolean,
		sort: Core_EventPeopleSortInput?,
	): Flow<PeopleListQuery.Data> {
		// The two flags use different checks: a communityId made only of spaces gives
		// hasCommunityId false, while an eventId of spaces would still give hasEventId true.
		return apiClient
			.query(
				PeopleListQuery(
					viewId = viewId,
					search = Optional.presentIfNotNull(search),
					pagination = Optional.Present(
						Core_CursorPaginationInput(
							after = Optional.presentIfNotNull(after),
							first = Optional.presentIfNotNull(80),
						)
					),
					filter = filter,
					includeDefaultFields = includeFilters,
					includeSelf = includeSelf,
					sort = Optional.presentIfNotNull(sort),
					eventId = eventId ?: "",
					hasEventId = !eventId.isNullOrEmpty(),
					communityId = communityId ?: "",
					hasCommunityId = !communityId.isNullOrBlank(),
				)
			)
			.toDataFlow()
	}

	/**
	 * Passes eventId = null, so hasEventId is false and only the community scope is set.
	 */
	fun observePeopleListForCommunity(
		communityId: String,
		viewId: String,
		after: String?,
		search: String?,
		filter: Core_EventPeopleListViewFilterInput,
		includeFilters: Boolean,
		includeSelf: Boolean,
		sort: Core_EventPeopleSortInput?,
	): Flow<PeopleListQuery.Data> {
		return peopleListFlow(
			eventId = null,
			communityId = communityId,
			viewId = viewId,
			after = after,
			search = search,
			filter = filter,
			includeFilters = includeFilters,
			includeSelf = includeSelf,
			sort = sort
		)
	}

	/**
	 * Passes communityId = null, so hasCommunityId is false and only the event scope is set.
	 */
	fun observePeopleListForEvent(
		eventId: String,
		viewId: String,
		after: String?,
		search: String?,
		filter: Core_EventPeopleListViewFilterInput,
		includeFilters: Boolean,
		includeSelf: Boolean,
		sort: Core_EventPeopleSortInput?,
	): Flow<PeopleListQuery.Data> {
		return peopleListFlow(
			eventId = eventId,
			communityId = null,
			viewId = viewId,
			after = after,
			search = search,
			filter = filter,
			includeFilters = includeFilters,
			includeSelf = includeSelf,
			sort = sort
		)
	}

	/**
	 * Maps every emitted result to the event person's id, and emits null whenever the event
	 * carries no eventPerson.
	 */
	fun getSelfEventPersonId(eventId: String): Flow<String?> {
		val selfQuery = SelfEventPersonIdQuery(eventId = eventId)
		return apiClient.query(selfQuery).toDataFlow().map { it.event.eventPerson?.id }
	}

	suspend fun updateMyVisibilityAtCommunityLevel(
		communityId: String,
		isVisible: Boolean,
	): Boolean {
		val mutation = UpdateMyVisibilityAtCommunityLevelMutation(
			communityId = communityId,
			isVisibleOnAppSearches = isVisible
		)
		// Returns the isVisible field read from the mutation result, not the isVisible argument
		// that was requested.
		return apiClient.executeMutation(mutation).isVisible
	}

	suspend fun updateMyVisibilityAtEventLevel(
		eventId: String,
		isVisible: Boolean,
	): Boolean {
		val mutation = UpdateMyVisibilityAtEventLevelMutation(
			eventId = eventId,
			isVisibleOnAppSearches = isVisible
		)
		return apiClient.executeMutation(mutation).isVisible
	}

}
