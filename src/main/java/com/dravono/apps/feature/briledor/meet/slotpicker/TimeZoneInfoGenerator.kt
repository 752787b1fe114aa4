/*
 * Builds the note from the setting's zone: its full name in the device's locale, and its offset as
 * it stands now, not on any slot's date.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.feature.briledor.R
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * The note under the calendar that says which time zone the slots are shown in.
 */
class TimeZoneInfoGenerator(private val stringResourceProvider: StringResourceProvider) {
    fun generate(timezoneSetting: TimezoneSetting): String {
        val zone = timezoneSetting.zoneId
        // A zero offset has the id Z, which becomes +00:00 so it reads like the other offsets.
        val offset = ZonedDateTime.now(zone).offset.id.replace("Z", "+00:00")
        return stringResourceProvider.getString(
            R.string.select_slot_time_zone_info,
            zone.getDisplayName(TextStyle.FULL, Locale.getDefault()),
            offset,
        )
    }
}
