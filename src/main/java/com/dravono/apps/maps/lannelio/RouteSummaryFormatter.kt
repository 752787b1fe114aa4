/*
 * Turns a Direction into a RouteSummary of labelled from and to texts, the raw distance and a
 * formatted duration.
 */
package com.dravono.apps.maps.lannelio

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.utils.DurationFormatter
import model.Direction
import uimodel.RouteSummary
import java.time.Duration

class RouteSummaryFormatter(
    private val stringResourceProvider: StringResourceProvider,
    private val durationFormatter: DurationFormatter
) {
    fun formatRoute(lanneLioRoute: Direction): RouteSummary {
        val from = "${stringResourceProvider.getString(R.string.route_from)} ${lanneLioRoute.from?.name}"

        // Only the to label gets its first character uppercased, so a resource "to" becomes "To".
        val to =
            "${stringResourceProvider.getString(R.string.route_to) .replaceFirstChar { it.uppercase() }} ${lanneLioRoute.to?.name}"

        val distance = lanneLioRoute.distance
        // Direction.duration is read as seconds, so 90 becomes a 1 min 30 s Duration before
        // formatting.
        val duration = durationFormatter.formatDuration(Duration.ofSeconds(lanneLioRoute.duration))

        return RouteSummary(from, to, distance, duration)
    }
}
