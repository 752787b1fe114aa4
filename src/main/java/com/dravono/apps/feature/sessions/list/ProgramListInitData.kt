/*
 * Bundles the four fragment arguments into the one value that the view model factory's create
 * receives.
 */
package com.dravono.apps.feature.sessions.list

import app.mapper.Aggregation
import com.dravono.apps.core.data.model.ContentContext
import java.time.ZonedDateTime

data class ProgramListInitData(
    val viewId: String,
    val contentContext: ContentContext,
    val aggregationValue: Aggregation,
    val day: ZonedDateTime,
)
