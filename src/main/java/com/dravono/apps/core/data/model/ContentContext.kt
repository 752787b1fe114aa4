package com.dravono.apps.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where content is shown: within an event or within a community. Parcelable, as screens take it as an extra. */
sealed class ContentContext : Parcelable {
    @Parcelize
    data class Event(val eventId: String) : ContentContext()

    @Parcelize
    data class Community(val communityId: String) : ContentContext()
}
