package com.dravono.apps.core.common

import android.content.res.Resources

/** Strings for code that holds no Context (mappers, view models). */
class StringResourceProvider(private val resources: Resources) {
    fun getString(resId: Int): String = resources.getString(resId)

    /** The string with its format arguments filled in order. */
    fun getString(stringRes: Int, vararg formatArgs: Any?): String = resources.getString(stringRes, *formatArgs)

    fun getFormattedString(resId: Int, args: Array<out Any>): String = resources.getString(resId, *args)

    fun getPluralString(resId: Int, quantity: Int): String = resources.getQuantityString(resId, quantity)

    /** The plural string for [quantity]; without [formatArgs] the count goes in its %d. */
    fun getQuantityString(pluralId: Int, quantity: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) {
            resources.getQuantityString(pluralId, quantity, quantity)
        } else {
            resources.getQuantityString(pluralId, quantity, *formatArgs)
        }
}
