/*
 * Turns a computed route and its two named end points into the text of the route summary card.
 */
package com.dravono.apps.maps

import app.directions.PointWithName
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.utils.DurationFormatter
import com.dravono.apps.maps.lannelio.R
import com.quadarix.core.MPRoute
import java.time.Duration
import kotlin.math.roundToLong
import uimodel.RouteSummary

/** The venue map's route summary: from, to, the distance in metres and the walking time. */
class RouteTextConverter(
    private val stringResourceProvider: StringResourceProvider,
    private val durationFormatter: DurationFormatter,
) {
    /**
     * Distance and duration are rounded to whole units before formatting. For example, 12.6
     * becomes "13 m", and 89.5 s becomes Duration.ofSeconds(90). Only the "to" label has its first
     * character uppercased.
     */
    fun convert(from: PointWithName, to: PointWithName, route: MPRoute): RouteSummary = RouteSummary(
        from = "${stringResourceProvider.getString(R.string.route_from)} ${from.name}",
        to = "${stringResourceProvider.getString(R.string.route_to).replaceFirstChar { it.uppercase() }} ${to.name}",
        distance = "${route.distance.roundToLong()} m",
        duration = durationFormatter.formatDuration(Duration.ofSeconds(route.duration.roundToLong())),
    )
}
