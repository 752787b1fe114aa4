package com.dravono.apps.core.graphql

import java.time.ZonedDateTime

/** Reads the API's ISO-8601 date-times ("2024-05-01T09:30:00Z", "…+02:00[Europe/Paris]"). */
class DateParser {
    fun parse(value: String): ZonedDateTime = ZonedDateTime.parse(value)
}
