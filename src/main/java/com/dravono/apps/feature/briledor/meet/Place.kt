package com.dravono.apps.feature.briledor.meet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place a slot can be booked at; group is its hall, null when it has none.
 */
@Parcelize
data class Place(
    val id: String,
    val name: String,
    val group: String?,
) : Parcelable
