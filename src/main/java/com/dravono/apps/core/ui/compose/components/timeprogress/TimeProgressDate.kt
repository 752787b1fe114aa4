package com.dravono.apps.core.ui.compose.components.timeprogress

import java.time.ZonedDateTime

/** The span a running meeting's progress bar measures: from its start to its end. */
data class TimeProgressDate(
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
)
