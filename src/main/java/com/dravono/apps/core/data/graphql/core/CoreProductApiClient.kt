/*
 * Provides product reads and bookmark toggles against the GraphQL API, at community or event
 * scope. Read methods return the query's data as a Flow for the caller to collect, while the two
 * toggle mutations suspend through executeMutation and return its generated Data. Nullable
 * cursors, searches and filters are wrapped with Optional.presentIfNotNull, so a null leaves that
 * variable out of the request. A nullable eventId is instead sent as a string plus a hasEventId
 * flag, with null becoming an empty string and the flag false.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.BookmarkedProductsForCommunityQuery
import com.dravono.apps.android.coreapi.BookmarkedProductsForEventQuery
import com.dravono.apps.android.coreapi.ProductQuery
import com.dravono.apps.android.coreapi.ProductViewQuery
import com.dravono.apps.android.coreapi.RecommendedProductsQuery
import com.dravono.apps.android.coreapi.SimilarProductsAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SimilarProductsAtEventLevelQuery
import com.dravono.apps.android.coreapi.ToggleBookmarkProductOnCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProductOnEventLevelMutation
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow
class CoreProductApiClient(private val apiClient: ApolloClient) {

	fun observeProduct(
		productId: String,
		eventId: String?,
	): Flow<ProductQuery.Data> {
		// A null eventId and an empty one both give hasEventId = false; eventId = "e1" sends "e1"
		// with hasEventId true.
		val query = ProductQuery(
			id = productId,
			eventId = eventId.orEmpty(),
			hasEventId = !eventId.isNullOrEmpty()
		)
		return apiClient.query(query).toDataFlow()
	}

	fun bookmarkedProductsForEvent(
		eventId: String,
		after: String?,
	): Flow<BookmarkedProductsForEventQuery.Data> {
		// A null after omits the cursor variable, and a cursor from an earlier result is sent as
		// given; the community variant below works the same way.
		return apiClient.query(
			BookmarkedProductsForEventQuery(
				eventId = eventId,
				after = Optional.presentIfNotNull(after)
			)
		).toDataFlow()
	}

	fun bookmarkedProductsForCommunity(
		communityId: String,
		after: String?,
	): Flow<BookmarkedProductsForCommunityQuery.Data> {
		return apiClient.query(
			BookmarkedProductsForCommunityQuery(
				communityId = communityId,
				after = Optional.presentIfNotNull(after)
			)
		).toDataFlow()
	}

	/**
	 * Unlike the other reads, the caller builds the whole pagination input, which is always sent
	 * as present; filter is required and passed through unchanged.
	 */
	fun observeProductView(
		viewId: String,
		search: String?,
		cursor: Core_CursorPaginationInput,
		filter: Core_EventProductsQueryFilterInput,
		eventId: String?,
		includeFilters: Boolean,
	): Flow<ProductViewQuery.Data> {
		val query = ProductViewQuery(
			viewId = viewId,
			search = Optional.presentIfNotNull(search),
			pagination = Optional.Present(cursor),
			filter = filter,
			eventId = eventId.orEmpty(),
			hasEventId = !eventId.isNullOrEmpty(),
			includeFilters = includeFilters,
		)
		return apiClient.query(query).toDataFlow()
	}

	fun observeRecommendedProducts(
		viewId: String,
		search: String?,
		filter: Core_EventProductsQueryFilterInput?,
		eventId: String,
	): Flow<RecommendedProductsQuery.Data> {
		// eventId is required here, so no hasEventId flag is sent, and a null filter is left out
		// of the request rather than sent as null.
		val query = RecommendedProductsQuery(
			viewId = viewId,
			search = Optional.presentIfNotNull(search),
			filter = Optional.presentIfNotNull(filter),
			eventId = eventId,
		)
		return apiClient.query(query).toDataFlow()
	}

	fun observeSimilarProductsAtCommunityLevel(
		productId: String
	): Flow<SimilarProductsAtCommunityLevelQuery.Data> {
		return apiClient.query(
			SimilarProductsAtCommunityLevelQuery(productId = productId)
		).toDataFlow()
	}

	fun observeSimilarProductsAtEventLevel(
		productId: String,
		eventId: String,
	): Flow<SimilarProductsAtEventLevelQuery.Data> {
		return apiClient.query(
			SimilarProductsAtEventLevelQuery(id = productId, eventId = eventId)
		).toDataFlow()
	}

	suspend fun toggleBookmarkProductOnCommunityLevel(
		productId: String
	): ToggleBookmarkProductOnCommunityLevelMutation.Data {
		val mutation = ToggleBookmarkProductOnCommunityLevelMutation(id = productId)
		return apiClient.executeMutation(mutation)
	}

	/**
	 * The event-level toggle takes both ids, while the community-level one needs only the product
	 * id.
	 */
	suspend fun toggleBookmarkProductOnEventLevel(
		productId: String,
		eventId: String,
	): ToggleBookmarkProductOnEventLevelMutation.Data {
		val mutation = ToggleBookmarkProductOnEventLevelMutation(
			id = productId,
			eventId = eventId
		)
		return apiClient.executeMutation(mutation)
	}

}
