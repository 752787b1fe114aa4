/*
 * Sets a title and subtitle on whatever implements it.
 */
package com.dravono.apps.core.ui.base

interface ToolbarHost {
    fun setToolbarTitle(title: String)
    fun setSubtitle(subtitle: CharSequence)
}
