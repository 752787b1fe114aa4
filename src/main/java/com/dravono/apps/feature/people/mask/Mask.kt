package com.dravono.apps.feature.people.mask

import app.people.Address2
import java.io.Serializable

/**
 * What the person profile is seen through: the own profile as another shows it (ProfileMask), or
 * nothing (NoMask). The relay holds the latest one.
 */
sealed interface Mask : Serializable

data object NoMask : Mask

/**
 * The profile data shown in place of the real one. Serializable, so navigation can carry it.
 */
data class ProfileMask(
    val profilePhotoUrl: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val jobTitle: String? = null,
    val organization: String? = null,
    val biography: String? = null,
    val landlinePhone: String? = null,
    val mobilePhone: String? = null,
    val address: Address2? = null,
    val website: String? = null,
    val email: String? = null,
) : Mask
