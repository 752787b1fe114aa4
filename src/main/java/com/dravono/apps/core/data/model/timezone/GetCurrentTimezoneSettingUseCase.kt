package com.dravono.apps.core.data.model.timezone

import com.dravono.apps.core.data.repository.EventRepository
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * The time zone that an event's times, days and slots are shown in.
 */
class GetCurrentTimezoneSettingUseCase @Inject constructor(
    private val eventRepository: EventRepository,
) {
    /**
     * The stored event decides (read from the store, where the user's switch is written); one not
     * stored yet is loaded first. An event without a zone, or
     * one the user switched to the device's zone, reads in the device's zone.
     */
    suspend fun execute(eventId: String): TimezoneSetting {
        val event = eventRepository.observeEventSummary(eventId).first() ?: eventRepository.observeEvent(eventId).first()
        val eventZone = event.timezone?.let(ZoneId::of)
        return if (event.isDeviceTimezone || eventZone == null) {
            TimezoneSetting(ZoneId.systemDefault(), isDeviceTimezone = true)
        } else {
            TimezoneSetting(eventZone, isDeviceTimezone = false)
        }
    }
}
