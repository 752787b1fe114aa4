/*
 * Parcelable tag passed along with a web view, identifying either a community or an event by its
 * id.
 */
package com.dravono.apps.core.ui.web.web

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WebViewContext(): Parcelable {
    @Parcelize
    data class Community(val communityId: String) : WebViewContext()
    @Parcelize
    data class Event(val eventId: String) : WebViewContext()

}
