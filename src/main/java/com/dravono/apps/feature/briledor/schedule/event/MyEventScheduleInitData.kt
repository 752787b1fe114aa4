package com.dravono.apps.feature.briledor.schedule.event

/**
 * The event whose schedule tabs MyEventScheduleViewModel loads.
 */
data class MyEventScheduleInitData(
    val eventId: String,
)
