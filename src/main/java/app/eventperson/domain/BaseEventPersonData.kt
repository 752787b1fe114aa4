package app.eventperson.domain

import app.people.Address2

/**
 * Contains the base data for an event person.
 */
data class BaseEventPersonData(
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
    val email: String?,
    val biography: String?,
    val address: Address2?,
    val mobilePhoneFormattedNumber: String?,
    val landlinePhoneFormattedNumber: String?,
    val jobTitle: String?,
    val organization: String?,
    val websiteUrl: String?
)
