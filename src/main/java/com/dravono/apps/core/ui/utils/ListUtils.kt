package com.dravono.apps.core.ui.utils

/**
 * List helpers of the list screens: loading rows repeated, one row replaced.
 */
object ListUtils {

    fun <T> repeat(item: T, count: Int): List<T> = List(count) { item }

    fun <T> replace(list: List<T>, index: Int, item: T): List<T> =
        list.mapIndexed { i, current -> if (i == index) item else current }
}
