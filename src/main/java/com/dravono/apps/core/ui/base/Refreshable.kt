package com.dravono.apps.core.ui.base

/** A page whose content can be loaded again, e.g. on pull-to-refresh or on return from a change. */
interface Refreshable {
    fun refresh()
}
