package com.dravono.apps.core.common

import android.content.res.Resources

/** Strings for code that holds no Context (mappers, view models). */
class StringResourceProvider(private val resources: Resources) {
    fun getString(resId: Int): String = resources.getString(resId)

    fun getFormattedString(resId: Int, args: Array<out Any>): String = resources.getString(resId, *args)

    fun getPluralString(resId: Int, quantity: Int): String = resources.getQuantityString(resId, quantity)

    /** The plural string for [quantity], with the count put in its %d. */
    fun getQuantityString(resId: Int, quantity: Int): String = resources.getQuantityString(resId, quantity, quantity)
}
