package com.dravono.apps.feature.bravano.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whose exhibitors a list shows: an event's or a community's, by its id. */
sealed class ExhibitorListContext : Parcelable {
    abstract val value: String

    @Parcelize
    data class Event(override val value: String) : ExhibitorListContext()

    @Parcelize
    data class Community(override val value: String) : ExhibitorListContext()
}
