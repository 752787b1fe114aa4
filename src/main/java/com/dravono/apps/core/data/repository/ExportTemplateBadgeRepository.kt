/*
 * Fetches an event's registration badge from the core API, either as a PDF URL or as a preview,
 * running each request on the injected dispatcher. Both public methods follow the same order: call
 * the API client, hand any error string in the response to graphqlResponseErrorConverter through a
 * query-specific sendError extension, and only then map the response with the mapper.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.ExportTemplateBadgePdfQuery
import com.dravono.apps.android.coreapi.ExportTemplateBadgePreviewQuery
import com.dravono.apps.android.coreapi.fragment.PayloadError
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter
import com.dravono.apps.core.data.graphql.core.CoreExportTemplateBadgeApiClient
import app.event.BadgePreview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ExportTemplateBadgeRepository(
    private val coreExportTemplateBadgeApiClient: CoreExportTemplateBadgeApiClient,
    private val exportTemplateBadgeDataConverter: BadgeExportMapper,
    private val graphqlResponseErrorConverter: GraphqlResponseErrorConverter,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Any payload error is passed to handleErrors before the response is converted into the PDF
     * URL.
     */
    suspend fun getExportTemplateBadgePdf(eventId: String): String {
        return withContext(dispatcher) {
            val response = coreExportTemplateBadgeApiClient.fetchBadgePdf(eventId)
            response.sendError()

            exportTemplateBadgeDataConverter.getBadgePdfUrl(response)
        }
    }

    /**
     * viewId is never sent to fetchBadgePreview; only the mapper receives it, so the request
     * itself depends on eventId alone.
     */
    suspend fun getExportTemplateBadgePreview(eventId: String, viewId: String): BadgePreview {
        return withContext(dispatcher) {
            val response = coreExportTemplateBadgeApiClient.fetchBadgePreview(eventId)
            // Runs inside withContext, so the error check shares the dispatcher with the fetch and
            // completes before the mapper is called.
            response.sendError()

            exportTemplateBadgeDataConverter.getBadgePreview(response, viewId)
        }
    }

    /**
     * Wraps a single message as one PayloadError with an empty first field, as handleErrors expects
     * a list.
     */
    private fun createPayloadErrors(errorMessage: String): List<PayloadError> {
        return listOf(PayloadError("", errorMessage))
    }

    private fun ExportTemplateBadgePdfQuery.Data.sendError() {
        // registrationBadgePdf is read without a null check, so the generated type must make it
        // non-null; only its error field is examined here.
        val payloadError = registrationBadgePdf.error
        // A null error skips handleErrors entirely; a present one, even an empty string, is always
        // forwarded.
        payloadError?.let {
            graphqlResponseErrorConverter.handleErrors(createPayloadErrors(payloadError))
        }
    }

    private fun ExportTemplateBadgePreviewQuery.Data.sendError() {
        // Same check as the PDF variant, but against the preview query's own generated Data type.
        val payloadError = registrationBadgePreview.error
        payloadError?.let {
            graphqlResponseErrorConverter.handleErrors(createPayloadErrors(payloadError))
        }
    }
}
