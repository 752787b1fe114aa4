package com.dravono.apps.feature.briledor.meet.slotpicker

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * The slot step's calendar and summary: the first month it may show, the chosen day and shown
 * month, which days have slots, the time-zone note, and the day's and participants' titles.
 */
data class SlotHeaderData(
    val startMonth: YearMonth,
    val firstDayOfWeek: DayOfWeek,
    val date: LocalDate,
    val selectedMonth: YearMonth,
    val slotAvailabilityState: AvailabilityState,
    val timeZoneInfo: String?,
    val dayTitle: String,
    val participantsTitle: String,
    val isNewMeeting: Boolean,
)

/**
 * The shown month's days with free slots, while they load, once loaded, or when they failed.
 */
sealed class AvailabilityState {
    data object Loading : AvailabilityState()
    data class Loaded(val days: Set<LocalDate>) : AvailabilityState()
    data object Error : AvailabilityState()
}
