package com.dravono.apps.core.ui.utils

import android.content.Context
import android.text.format.DateUtils
import java.time.ZonedDateTime

/**
 * List helpers of the list screens: loading rows repeated, one row replaced.
 */
object ListUtils {

    fun <T> repeat(item: T, count: Int): List<T> = List(count) { item }

    fun <T> replace(list: List<T>, index: Int, item: T): List<T> =
        list.mapIndexed { i, current -> if (i == index) item else current }

    /** A day header of a dated list, in the user's locale: weekday and date. */
    fun formatDayLabel(date: ZonedDateTime, context: Context): String =
        DateUtils.formatDateTime(
            context,
            date.toInstant().toEpochMilli(),
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE,
        )
}

/** The item count times, as the lists' loading rows. */
fun <T> T.repeatItem(count: Int): List<T> = ListUtils.repeat(this, count)
