/*
 * Sealed base for meeting list rows; start time defaults to null.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import java.time.ZonedDateTime

sealed class ListItem {
    open val startDateTimeInEventTimezoneSetting: ZonedDateTime? = null
}
