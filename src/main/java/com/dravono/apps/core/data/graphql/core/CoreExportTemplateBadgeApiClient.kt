package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Query
import com.dravono.apps.android.coreapi.ExportTemplateBadgePdfQuery
import com.dravono.apps.android.coreapi.ExportTemplateBadgePreviewQuery
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.first

/** The signed-in user's registration badge in an event, from its export template: as a PDF, or as a preview image with the event's views. */
class CoreExportTemplateBadgeApiClient(private val apolloClient: ApolloClient) {

    suspend fun fetchBadgePdf(eventId: String): ExportTemplateBadgePdfQuery.Data =
        fetch(ExportTemplateBadgePdfQuery(eventId = eventId))

    suspend fun fetchBadgePreview(eventId: String): ExportTemplateBadgePreviewQuery.Data =
        fetch(ExportTemplateBadgePreviewQuery(eventId = eventId))

    private suspend fun <D : Query.Data> fetch(query: Query<D>): D = apolloClient.query(query).toDataFlow().first()
}
