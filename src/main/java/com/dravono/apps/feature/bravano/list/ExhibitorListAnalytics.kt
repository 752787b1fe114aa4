/*
 * Sends filter and search tracking events for an exhibitor list. It picks the Event or Community
 * variant from the list context. Each method passes the context's value and the view id to
 * Analytics.track unchanged, together with the field value id or the query.
 */
package com.dravono.apps.feature.bravano.list

import com.dravono.apps.tracking.event.BravanoViewFilterEvent
import com.dravono.apps.tracking.event.BravanoViewSearchEvent
import analytics.Analytics

internal class ExhibitorListAnalytics(
    private val analytics: Analytics
) {
    fun trackFilter(context: ExhibitorListContext, viewId: String, fieldValueId: String) {
        // A context that is neither Event nor Community sends no event.
        when (context) {
            is ExhibitorListContext.Event -> analytics.track(
                BravanoViewFilterEvent.Event(
                    context.value,
                    viewId,
                    fieldValueId
                )
            )

            is ExhibitorListContext.Community -> analytics.track(
                BravanoViewFilterEvent.Community(
                    context.value,
                    viewId,
                    fieldValueId
                )
            )
        }
    }

    /**
     * Mirrors trackFilter, with the raw search query in place of a field value id.
     */
    fun trackSearch(context: ExhibitorListContext, viewId: String, query: String) {
        when (context) {
            is ExhibitorListContext.Event -> analytics.track(
                BravanoViewSearchEvent.Event(
                    context.value,
                    viewId,
                    query
                )
            )

            is ExhibitorListContext.Community -> analytics.track(
                BravanoViewSearchEvent.Community(
                    context.value,
                    viewId,
                    query
                )
            )
        }
    }
}
