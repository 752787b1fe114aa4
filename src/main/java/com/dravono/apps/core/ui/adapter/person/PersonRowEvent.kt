/*
 * Parcelable row events: a general event selection, or one event identified by its id.
 */
package com.dravono.apps.core.ui.adapter.person

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PersonRowEvent : Parcelable {
    @Parcelize
    data object EventSelection : PersonRowEvent()

    @Parcelize
    data class SingleEvent(val eventId: String) : PersonRowEvent()
}
