package com.dravono.apps.core.data.model.person

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a profile screen shows of a person before it has loaded them. */
@Parcelize
data class Person(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
) : Parcelable
