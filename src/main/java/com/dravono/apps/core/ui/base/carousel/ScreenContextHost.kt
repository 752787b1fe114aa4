package com.dravono.apps.core.ui.base.carousel

/** A screen around carousel pages, told the event of the page shown (none for a community's). */
interface ScreenContextHost {
    fun setEventId(eventId: String?)
}
