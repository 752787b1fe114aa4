package com.dravono.apps.core.data.model.person

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person as navigation hands them on (to a meeting request, a masked profile): id, name and
 * picture.
 */
@Parcelize
data class Person(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
) : Parcelable
