/*
 * Formats a scan time for display. It converts the time to the device's default zone and joins the
 * full-year date and the time with a middle dot. After a blank line it appends a localized label
 * naming that zone.
 */
package com.dravono.apps.feature.scan.offline.details

import com.dravono.apps.core.common.StringResourceProvider

import resources.Strings

import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

class ScanDateTextFormatter(
    private val dateFormatter: CachedDateFormatter,
    private val stringResourceProvider: StringResourceProvider
) {

    /**
     * Computed on every access, so it follows the current default zone and locale.
     */
    private val zoneDescription: String
        get() {
            val zoneId = ZoneId.systemDefault()
            val zoneName = zoneId.getDisplayName(TextStyle.FULL, Locale.getDefault())
            // The label resource is used as a format pattern, with the zone's full display name as
            // its only argument.
            return stringResourceProvider.getString(Strings.time_zone_label).format(zoneName)
        }

    fun format(codeScanDateTime: ZonedDateTime): String {
        // Keeps the same instant but changes the wall-clock time, so 09:00 UTC is shown as 11:00
        // in a zone at UTC+2.
        val adjustedTime = codeScanDateTime
            .withZoneSameInstant(ZoneId.systemDefault())

        return dateFormatter.formatWithStyle(
            adjustedTime,
            DateFormatStyle.DATE_FULL_YEAR
        ) + " \u00b7 " + dateFormatter.formatWithStyle(adjustedTime, DateFormatStyle.TIME_ONLY) + " \n\n" + zoneDescription
    }
}
